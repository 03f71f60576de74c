// Stand-in for Puffish Skills' client mod: holds the client screen data and the open-screen key.
package net.puffish.skillsmod.client;

import net.minecraft.client.KeyMapping;
import net.puffish.skillsmod.client.data.ClientSkillScreenData;
import org.lwjgl.glfw.GLFW;

public class SkillsClientMod {
    public static final KeyMapping OPEN_KEY_BINDING = new KeyMapping("key.puffish_skills.open", GLFW.GLFW_KEY_K, "category.puffish_skills.skills");
    private static final SkillsClientMod INSTANCE = new SkillsClientMod();
    private final ClientSkillScreenData screenData = new ClientSkillScreenData();

    public static SkillsClientMod getInstance() { return INSTANCE; }
    public ClientSkillScreenData getScreenData() { return screenData; }
}
