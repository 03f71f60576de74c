// Stand-in for Falling Tree's common mod object: its configuration.
package fr.rakambda.fallingtree.common;

import fr.rakambda.fallingtree.common.config.IConfiguration;
import fr.rakambda.fallingtree.common.config.ITreeConfiguration;
import fr.rakambda.fallingtree.common.config.enums.BreakOrder;

public class FallingTreeCommon<D> {
    /**
     * The tree settings are fixed here, whereas Falling Tree reads them from its configuration.
     */
    public IConfiguration configuration = () -> new ITreeConfiguration.Simple(1, 256, BreakOrder.FURTHEST_FIRST);
    public IConfiguration getConfiguration() { return configuration; }
}
