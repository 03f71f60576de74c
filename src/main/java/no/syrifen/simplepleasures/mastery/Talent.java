/*
 * Lists fifteen talents in five trees of three, each tree with exactly one root that the other two
 * depend on. Lowercase names serve as ids and build the skill ids, tag names and enchantment tag
 * keys used elsewhere. byId maps a configured id back to a constant, or to null when nothing
 * matches.
 */
package no.syrifen.simplepleasures.mastery;

import java.util.Locale;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.enchantment.Enchantment;

import org.jetbrains.annotations.Nullable;

/** Mastery's talent tree. */
public enum Talent {
  FARMING(Tree.FARMING, true),
  BORN_TO_RIDE(Tree.FARMING, false),
  MASTER_RANCHER(Tree.FARMING, false),

  FORAGING(Tree.FORAGING, true),
  FREE_CLIMBER(Tree.FORAGING, false),
  SUREFOOTED(Tree.FORAGING, false),

  MINING(Tree.MINING, true),
  MIGHTY_MINER(Tree.MINING, false),
  UNBREAKABLE(Tree.MINING, false),

  FISHING(Tree.FISHING, true),
  AMPHIBIOUS(Tree.FISHING, false),
  AQUATIC_EXPERTISE(Tree.FISHING, false),

  COMBAT(Tree.COMBAT, true),
  DEADLY_PRECISION(Tree.COMBAT, false),
  CHEAT_DEATH(Tree.COMBAT, false);

  /** The five talent trees. */
  public enum Tree {
    FARMING, FORAGING, MINING, FISHING, COMBAT;

    /**
     * For example, MINING becomes "mining".
     */
    public String id() {
      return name().toLowerCase(Locale.ROOT);
    }
  }

  private final Tree tree;
  private final boolean root;

  Talent(final Tree tree, final boolean root) {
    this.tree = tree;
    this.root = root;
  }

  /**
   * Locale.ROOT keeps the lowercase form independent of the server's locale; MIGHTY_MINER gives
   * "mighty_miner".
   */
  public String id() {
    return name().toLowerCase(Locale.ROOT);
  }

  public Tree tree() {
    return tree;
  }

  public boolean isRoot() {
    return root;
  }

  /**
   * The talent that must be unlocked before this one: the root of its tree. Roots have none.
   */
  @Nullable
  public Talent prerequisite() {
    if (root) {
      return null;
    }
    // Linear scan for the root of the same tree; for UNBREAKABLE it returns MINING. The throw only
    // happens if a tree had no root, which none of the current constants allow.
    for (final Talent talent : values()) {
      if (talent.tree == tree && talent.root) {
        return talent;
      }
    }
    throw new IllegalStateException("tree without a starting talent: " + tree);
  }

  /** The tag name that identifies this talent. */
  public String tag() {
    // For example, CHEAT_DEATH gives "sp_mastery_cheat_death".
    return "sp_mastery_" + id();
  }

  /** The enchantment tag belonging to this talent. */
  public TagKey<Enchantment> enchantments() {
    // For example, DEADLY_PRECISION gives the tag simplepleasures:mastery/deadly_precision.
    return TagKey.create(Registries.ENCHANTMENT,
        ResourceLocation.fromNamespaceAndPath("simplepleasures", "mastery/" + id()));
  }

  @Nullable
  public static Talent byId(final String id) {
    // Exact, case-sensitive match on the lowercase id, so "Mining" finds nothing and null is
    // returned.
    for (final Talent talent : values()) {
      if (talent.id().equals(id)) {
        return talent;
      }
    }
    return null;
  }
}
