package no.syrifen.simplepleasures.mastery;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.AttachedStemBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingBreatheEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.CriticalHitEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import no.syrifen.simplepleasures.config.ProgressionConfig;

import org.junit.jupiter.api.Test;

class TalentsTest extends MasteryFixture {
    static final BlockPos AT = new BlockPos(700, 64, 700);

    /** Each case runs without, then with, the talent. */
    interface Case { void run(boolean has); }

    void withAndWithout(Talent talent, Case c) {
        for (boolean has : new boolean[] {false, true}) {
            reset();
            if (has) grant(talent);
            try { c.run(has); } finally { clearArea(); }
        }
    }

    void clearArea() {
        for (BlockPos p : BlockPos.betweenClosed(AT.offset(-3, -1, -3), AT.offset(3, 3, 3))) player.level().setBlock(p.immutable(), Blocks.AIR.defaultBlockState(), 3);
        player.setHealth(20);
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        player.horizontalCollision = false;
        player.setOnGround(true);
        player.setPos(AT.getX() + 0.5, AT.getY(), AT.getZ() + 0.5);
    }

    @Test
    void passiveTalents() {
        withAndWithout(Talent.SUREFOOTED, has -> {
            player.causeFallDamage(10, 1, player.damageSources().fall());
            assertEquals(has ? 20 : 13, player.getHealth());
        });
        withAndWithout(Talent.AMPHIBIOUS, has -> {
            player.level().setBlock(AT.above(), Blocks.WATER.defaultBlockState(), 3);
            assertEquals(has, NeoForge.EVENT_BUS.post(new LivingBreatheEvent(player, false, 1, 4)).canBreathe());
        });
        withAndWithout(Talent.AQUATIC_EXPERTISE, has -> {
            player.level().setBlock(AT, Blocks.WATER.defaultBlockState(), 3);
            player.level().setBlock(AT.above(), Blocks.WATER.defaultBlockState(), 3);
            player.setOnGround(false);
            var event = new PlayerEvent.BreakSpeed(player, Blocks.STONE.defaultBlockState(), 1f, AT.below());
            assertEquals(has ? 5f / (float) player.getAttributeValue(Attributes.SUBMERGED_MINING_SPEED) : 1f, NeoForge.EVENT_BUS.post(event).getNewSpeed(), 1e-4);
        });
        withAndWithout(Talent.DEADLY_PRECISION, has ->
            assertEquals(has ? 2f : 1.5f, NeoForge.EVENT_BUS.post(new CriticalHitEvent(player, player, 1.5f, true)).getDamageMultiplier()));
        withAndWithout(Talent.UNBREAKABLE, has -> {
            assertEquals(has, MasteryPassives.isUnbreakable(player, new ItemStack(Items.IRON_PICKAXE)));
            assertEquals(has, MasteryPassives.isUnbreakable(player, new ItemStack(Items.IRON_SHOVEL)));
            assertFalse(MasteryPassives.isUnbreakable(player, new ItemStack(Items.IRON_SWORD)));
            assertFalse(MasteryPassives.isUnbreakable(Minecraft.getInstance().player, new ItemStack(Items.IRON_PICKAXE)));
        });
    }

    @Test
    void freeClimberClimbsAWallWhileHoldingJump() {
        withAndWithout(Talent.FREE_CLIMBER, has -> {
            var local = Minecraft.getInstance().player;
            local.horizontalCollision = player.horizontalCollision = true;
            assertEquals(has, FreeClimbing.canClimb(local, true));
            assertFalse(FreeClimbing.canClimb(local, false));
            FreeClimbing.setHoldingJump(player, true);
            player.fallDistance = 5;
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(player));
            assertEquals(has ? 0 : 5, player.fallDistance);
            player.getAbilities().flying = true;
            assertFalse(FreeClimbing.canClimb(player, true));
            player.getAbilities().flying = false;
            FreeClimbing.setHoldingJump(player, false);
            assertFalse(FreeClimbing.canClimb(player, true));
            local.horizontalCollision = false;
        });
    }

    @Test
    void farmingHoeHarvestsTheStemFruitsAround() {
        withAndWithout(Talent.FARMING, has -> {
            for (BlockPos fruit : new BlockPos[] {AT, AT.east(2)}) {
                player.level().setBlock(fruit, Blocks.MELON.defaultBlockState(), 3);
                player.level().setBlock(fruit.north(), Blocks.ATTACHED_MELON_STEM.defaultBlockState().setValue(AttachedStemBlock.FACING, Direction.SOUTH), 3);
            }
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_HOE));
            var event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, AT,
                    new BlockHitResult(Vec3.atCenterOf(AT), Direction.UP, AT, false)));
            assertEquals(has, event.isCanceled());
            assertEquals(has, player.level().getBlockState(AT.east(2)).isAir());
        });
    }

    @Test
    void excavatorMinesTheFaceAroundTheBrokenBlock() {
        boolean bound = !Blocks.STONE.defaultBlockState().is(BlockTags.MINEABLE_WITH_PICKAXE); // vanilla data the host lacks
        if (bound) BuiltInRegistries.BLOCK.bindTagEntries(BlockTags.MINEABLE_WITH_PICKAXE, List.of("minecraft:stone"));
        try { withAndWithout(Talent.MINING, has -> {
            for (BlockPos p : BlockPos.betweenClosed(AT.offset(-1, -1, 0), AT.offset(1, 1, 0))) player.level().setBlock(p.immutable(), Blocks.STONE.defaultBlockState(), 3);
            player.setPos(AT.getX() + 0.5, AT.getY(), AT.getZ() - 2.5); // looking south at the wall
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_PICKAXE));
            NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(player.level(), AT, Blocks.STONE.defaultBlockState(), player));
            player.level().setBlock(AT, Blocks.AIR.defaultBlockState(), 3);
            host.server.tickServer();
            assertEquals(has, player.level().getBlockState(AT.offset(1, 1, 0)).isAir());
        }); } finally {
            if (bound) BuiltInRegistries.BLOCK.bindTagEntries(BlockTags.MINEABLE_WITH_PICKAXE, List.of());
        }
    }

    @Test
    void mightyMinerRaisesTaggedStacksWhenTheSizeCanBeSaved() {
        int size = ProgressionConfig.MIGHTY_MINER_STACK.get();
        try {
            ProgressionConfig.MIGHTY_MINER_STACK.set(96);
            NeoForge.EVENT_BUS.post(new ServerStartedEvent(host.server));
            withAndWithout(Talent.MIGHTY_MINER, has -> {
                assertEquals(has ? 96 : 64, MightyMiner.inventoryLimit(player, new ItemStack(Items.COBBLESTONE), 64));
                assertEquals(64, MightyMiner.inventoryLimit(player, new ItemStack(Items.WHEAT), 64));
            });
            grant(Talent.MIGHTY_MINER);
            player.getInventory().setItem(0, new ItemStack(Items.COBBLESTONE, 96));
            category.getSkill("mighty_miner").orElseThrow().lock(player); // losing it splits the stack
            assertEquals(64, player.getInventory().getItem(0).getCount());
            assertEquals(32, player.getInventory().countItem(Items.COBBLESTONE) - 64);
        } finally {
            player.getInventory().clearContent();
            ProgressionConfig.MIGHTY_MINER_STACK.set(size);
            NeoForge.EVENT_BUS.post(new ServerStartedEvent(host.server));
        }
    }

    @Test
    void bornToRideSpeedsUpTheSteeredMount() {
        Pig pig = new Pig(player.level());
        player.level().addFreshEntity(pig);
        player.startRiding(pig, true);
        try {
            withAndWithout(Talent.BORN_TO_RIDE, has ->
                assertEquals(has, pig.getAttribute(Attributes.MOVEMENT_SPEED).getModifier(MountedSpeed.ID) != null));
        } finally {
            player.stopRiding();
            pig.discard();
        }
    }

    @Test
    void fishingRaisesSwimBonusAndCheatDeathSavesOnceThenCoolsDown() {
        withAndWithout(Talent.FISHING, has ->
            assertEquals(has ? 1.0 : 0.0, player.getAttributeValue(MasteryAttributes.SWIM_BONUS)));
        withAndWithout(Talent.CHEAT_DEATH, has -> {
            player.hurt(player.damageSources().generic(), 100);
            assertEquals(has ? 1f : 0f, player.getHealth());
            if (!has) return;
            assertNotNull(player.getEffect(MasteryRegistries.CHEAT_DEATH_EXHAUSTION));
            assertTrue(CheatDeath.remainingTicks(player) > 0);
            var again = new LivingDeathEvent(player, player.damageSources().generic());
            assertFalse(NeoForge.EVENT_BUS.post(again).isCanceled()); // on cooldown
            player.setData(MasteryRegistries.CHEAT_DEATH_READY_AT, 0L);
            CheatDeath.syncEffect(player);
            assertNull(player.getEffect(MasteryRegistries.CHEAT_DEATH_EXHAUSTION));
            assertFalse(NeoForge.EVENT_BUS.post(new LivingDeathEvent(player, player.damageSources().genericKill())).isCanceled());
        });
    }
}
