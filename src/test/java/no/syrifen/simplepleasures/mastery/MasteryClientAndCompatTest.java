package no.syrifen.simplepleasures.mastery;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.InputConstants;

import harmonised.pmmo.api.APIUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.event.AnvilUpdateEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.puffish.skillsmod.client.SkillsClientMod;
import net.puffish.skillsmod.client.config.ClientCategoryConfig;
import net.puffish.skillsmod.client.data.ClientCategoryData;
import net.puffish.skillsmod.client.gui.SkillsScreen;

import no.syrifen.simplepleasures.client.MasterySkillRow;
import no.syrifen.simplepleasures.client.SkillUnlockTooltip;
import no.syrifen.simplepleasures.compatmixin.animalhusbandry.InheritedConstitutionMixin;

import org.athisworkshop.animalhusbandry.genetics.AnimalGenetics;
import org.athisworkshop.animalhusbandry.registry.ModAttachments;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class MasteryClientAndCompatTest extends MasteryFixture {
    static <T> T registered(Registry<T> registry, String id, T value) {
        var key = ResourceLocation.parse(id);
        return registry.containsKey(key) ? registry.get(key) : Registry.register(registry, key, value);
    }

    @Test
    void excavatorKeyAndHeldJumpReachTheServer() {
        grant(Talent.MINING, Talent.FREE_CLIMBER);
        var local = Minecraft.getInstance().player;
        try {
            KeyMapping.click(InputConstants.Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_V));
            local.input.jumping = true;
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            assertFalse(player.getData(MasteryRegistries.EXCAVATOR_ENABLED));
            assertEquals("Excavator off", player.actionBar.getLast().getString());
            player.horizontalCollision = true;
            assertTrue(FreeClimbing.canClimb(player, false));
        } finally {
            local.input.jumping = player.horizontalCollision = false;
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            player.setData(MasteryRegistries.EXCAVATOR_ENABLED, true);
        }
        assertFalse(FreeClimbing.canClimb(player, true));
    }

    @Test
    void gatedEnchantmentsNeedTheirTalent() {
        Holder<Enchantment> looting = BuiltInRegistries.ENCHANTMENT.wrapAsHolder(registered(BuiltInRegistries.ENCHANTMENT,
                "minecraft:looting", new Enchantment(Component.literal("Looting"), 3))); // in #simplepleasures:mastery/combat
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        sword.enchant(looting, 3);
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        EnchantmentHelper.updateEnchantments(book, m -> m.set(looting, 3));
        try {
            for (boolean has : new boolean[] {false, true}) {
                reset();
                if (has) grant(Talent.COMBAT);
                player.setItemSlot(EquipmentSlot.MAINHAND, sword);
                assertEquals(has ? 3 : 0, sword.getEnchantmentLevel(looting));
                assertEquals(has, MasteryEnchantments.mayObtain(player, looting)); // the enchanting table's filter
                var anvil = new AnvilUpdateEvent(new ItemStack(Items.IRON_SWORD), book, null, 0, player);
                assertEquals(!has, NeoForge.EVENT_BUS.post(anvil).isCanceled());
            }
            List<Component> lines = new ArrayList<>();
            NeoForge.EVENT_BUS.post(new ItemTooltipEvent(book, null, lines, TooltipFlag.Default.NORMAL, null));
            assertEquals(List.of("Needs the Combat talent"), lines.stream().map(Component::getString).toList());
        } finally {
            player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        }
    }

    @Test
    void careRaisesConstitutionWhichBreedingDoesNotPassOn() throws Exception {
        Item medicine = registered(BuiltInRegistries.ITEM, "animalhusbandry:animal_medicine", new Item(new Item.Properties()));
        Item brush = registered(BuiltInRegistries.ITEM, "animalhusbandry:brush", new Item(new Item.Properties()));
        Cow cow = new Cow(player.level());
        player.level().addFreshEntity(cow);
        var care = ModAttachments.getCareData(cow);
        AnimalGenetics genes = ModAttachments.getGenetics(cow);
        genes.constitution = 0.5f;
        try {
            care.isSick = true;
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(medicine));
            NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, cow));
            care.isSick = false; // Animal Husbandry's medicine cured it
            host.server.tickServer();
            assertEquals(0.55f, genes.constitution, 1e-6);
            Method strip = InheritedConstitutionMixin.class.getDeclaredMethod("simplepleasures$withoutCareBonus", AnimalGenetics.class);
            strip.setAccessible(true);
            assertEquals(0.5f, ((AnimalGenetics) strip.invoke(null, genes)).constitution, 1e-6);
            assertEquals(0.55f, genes.constitution, 1e-6);

            for (boolean has : new boolean[] {false, true}) { // Master Rancher's brush cures and cheers up
                reset();
                if (has) grant(Talent.MASTER_RANCHER);
                care.isSick = true;
                care.daysSinceGroomed = 3;
                player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(brush));
                NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, cow));
                care.daysSinceGroomed = 0; // groomed by the brush
                host.server.tickServer();
                assertEquals(!has, care.isSick);
            }
        } finally {
            player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
            cow.discard();
        }
    }

    @Test
    void clientUiDrawsRowHudLineMilestonesAndSwimSpeed() {
        Minecraft mc = Minecraft.getInstance();
        var data = new ClientCategoryData(new ClientCategoryConfig(PuffishMastery.CATEGORY, Map.of(), 15));
        data.currentLevel = 4;
        data.currentExperience = 999;
        data.requiredExperience = 1000;
        SkillsClientMod.getInstance().getScreenData().putCategory(data);
        assertEquals(Optional.of("4.99"), MasterySkillRow.hudLevel());
        GuiGraphics graphics = new GuiGraphics();
        new MasterySkillRow(150).render(graphics, -1, -1, 0);
        assertEquals(List.of("Mastery", "4"), graphics.texts);

        APIUtils.setLevel("farming", player, 9);
        APIUtils.setLevel("farming", mc.player, 9);
        mc.setScreen(new SkillsScreen(null));
        try {
            SkillUnlockTooltip.show("farming");
            graphics = new GuiGraphics();
            mc.screen.renderWithTooltip(graphics, 0, 0, 0);
            assertEquals(List.of("Farming unlocks", "✔ Lv 9: 3x3 area tilling with a hoe", "   Lv 10: Counts toward Mastery"), graphics.tooltips.getFirst());
        } finally {
            mc.setScreen(null);
        }

        var local = mc.player;
        var bonus = local.getAttribute(MasteryAttributes.SWIM_BONUS);
        local.level().setBlock(local.blockPosition(), Blocks.WATER.defaultBlockState(), 3);
        local.setSwimming(true);
        try {
            bonus.addOrUpdateTransientModifier(new AttributeModifier(MasteryEffects.FISHING_SWIM, 1.0, AttributeModifier.Operation.ADD_VALUE));
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(local));
            assertEquals(1.0, local.getAttribute(NeoForgeMod.SWIM_SPEED).getModifier(MasteryEffects.FISHING_SWIM).amount());
            local.setSwimming(false);
            local.setOnGround(true);
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(local)); // wading on the bottom
            assertNull(local.getAttribute(NeoForgeMod.SWIM_SPEED).getModifier(MasteryEffects.FISHING_SWIM));
        } finally {
            bonus.removeModifier(MasteryEffects.FISHING_SWIM);
            local.level().setBlock(local.blockPosition(), Blocks.AIR.defaultBlockState(), 3);
        }
    }
}
