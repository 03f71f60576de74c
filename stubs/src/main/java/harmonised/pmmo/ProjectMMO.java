// Stand-in for Project MMO's mod class: the pack-finder handler NoGameplayPacksMixin cancels; nothing in the stand-in
// calls it.
package harmonised.pmmo;

import net.neoforged.neoforge.event.AddPackFindersEvent;

public class ProjectMMO {
    public void onPackFind(AddPackFindersEvent event) {}
}
