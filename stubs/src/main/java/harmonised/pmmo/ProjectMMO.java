// Stand-in for Project MMO's mod class: adds PMMO's built-in gameplay data packs when pack finders are gathered.
package harmonised.pmmo;

import java.util.ArrayList;
import java.util.List;
import net.neoforged.neoforge.event.AddPackFindersEvent;

public class ProjectMMO {
    public static final String MOD_ID = "pmmo";
    public final List<String> addedPacks = new ArrayList<>();

    public void onPackFind(AddPackFindersEvent event) {
        addedPacks.add(MOD_ID + ":easy_mode");
        addedPacks.add(MOD_ID + ":default_data");
    }
}
