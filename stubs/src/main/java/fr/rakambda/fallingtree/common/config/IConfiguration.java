// Stand-in for Falling Tree's configuration root.
package fr.rakambda.fallingtree.common.config;

public interface IConfiguration {
    ITreeConfiguration getTrees();
}
