// Stand-in for Minecraft's ResourceLocationArgument: a "namespace:path" command argument.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;

public class ResourceLocationArgument implements ArgumentType<ResourceLocation> {
    public static final SimpleCommandExceptionType ERROR_INVALID = new SimpleCommandExceptionType(new LiteralMessage("Not a valid id"));
    public static ResourceLocationArgument id() { return new ResourceLocationArgument(); }
    public static ResourceLocation getId(CommandContext<CommandSourceStack> context, String name) { return context.getArgument(name, ResourceLocation.class); }
    @Override public ResourceLocation parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && ResourceLocation.isAllowedInResourceLocation(reader.peek())) reader.skip();
        String s = reader.getString().substring(start, reader.getCursor());
        ResourceLocation id = ResourceLocation.tryParse(s);
        // Empty input is rejected here, while the real parser reads an empty string as the default
        // namespace with an empty path.
        if (id == null || s.isEmpty()) { reader.setCursor(start); throw ERROR_INVALID.createWithContext(reader); }
        return id;
    }
}
