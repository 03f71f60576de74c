// Stand-in host: the loader and dedicated-server start that NeoForge and Minecraft would provide.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagKey;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.Mixins;

/** Finds the mod, constructs and wires it, starts a server and logs one operator in. One per JVM. */
public final class Host {
    private static Host instance;

    public final Dist dist;
    public final IEventBus modBus = BusBuilder.builder().build();
    public final List<Object> mods = new ArrayList<>();
    public final List<BuildCreativeModeTabContentsEvent> creativeTabs = new ArrayList<>();
    public final MinecraftServer server;
    public final GameProfile profile;

    /** Boots the host once; later calls return the same host. */
    public static synchronized Host boot(Dist dist, Path worldDir, List<Path> dataPacks, String playerName) {
        if (instance == null) instance = new Host(dist, worldDir, dataPacks, playerName);
        return instance;
    }

    private Host(Dist dist, Path worldDir, List<Path> dataPacks, String playerName) {
        this.dist = dist;
        FMLEnvironment.dist = dist;
        BuiltInRegistries.bootstrap();
        MixinBootstrap.init();
        try {
            for (URL toml : java.util.Collections.list(Host.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
                loadMods(toml);
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("mod loading failed", e);
        }
        BuiltInRegistries.all().forEach(r -> modBus.post(new RegisterEvent(r.key(), r)));
        modBus.post(new RegisterEvent(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, NeoForgeRegistries.ATTACHMENT_TYPES));
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new EntityAttributeModificationEvent());
        // Each tab's contents event fires once here at boot, on either side, whereas NeoForge
        // fires it on the client when the tabs are built.
        for (var tab : BuiltInRegistries.CREATIVE_MODE_TAB.keySet()) {
            creativeTabs.add(modBus.post(new BuildCreativeModeTabContentsEvent(
                    net.minecraft.resources.ResourceKey.create(net.minecraft.core.registries.Registries.CREATIVE_MODE_TAB, tab))));
        }
        modBus.post(new FMLCommonSetupEvent());
        if (dist.isClient()) {
            ClientBoot.registration(modBus);
            modBus.post(new FMLClientSetupEvent());
        }

        // The server runs on the calling thread with no tick loop of its own; it ticks only when
        // command calls tickServer.
        server = new MinecraftServer(worldDir);
        server.dedicated = !dist.isClient();
        server.setServerThread(Thread.currentThread());
        ServerLifecycleHooks.setCurrentServer(server);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        reloadData(new ClasspathResourceManager("data", dataPacks));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));

        profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + playerName).getBytes(StandardCharsets.UTF_8)), playerName);
        server.getPlayerList().op(profile);
        if (dist.isClient()) ClientBoot.join(profile);
        server.getPlayerList().placeNewPlayer(new ServerPlayer(server, server.overworld(), profile));
    }

    /** The logged-in player as it stands now (a respawn replaces the entity). */
    public ServerPlayer player() {
        return server.getPlayerList().getPlayer(profile.getId());
    }

    /** Runs one line as the player's command, ticks the server once, and returns what the player was sent. */
    public List<String> command(String line) {
        ServerPlayer player = player();
        int before = player.received.size();
        server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
        server.tickServer();
        return player.received.subList(before, player.received.size()).stream().map(Component::getString).toList();
    }

    /** Binds the tags under data/<ns>/tags/<registry>/ and runs every reload listener the mods add. */
    private void reloadData(ResourceManager resources) {
        resources.listResources("tags", id -> id.getPath().endsWith(".json")).forEach((id, resource) -> {
            String path = id.getPath().substring("tags/".length(), id.getPath().length() - ".json".length());
            int slash = path.indexOf('/');
            Registry<?> registry = BuiltInRegistries.byKey(ResourceLocation.withDefaultNamespace(path.substring(0, slash)));
            if (registry == null) return;
            try (Reader reader = resource.openAsReader()) {
                List<String> values = new ArrayList<>();
                JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values").forEach(v -> values.add(entry(v)));
                bind(registry, ResourceLocation.fromNamespaceAndPath(id.getNamespace(), path.substring(slash + 1)), values);
            } catch (IOException e) {
                throw new IllegalStateException("tag " + id, e);
            }
        });
        // Each listener reloads at once on this thread, rather than through the staged
        // prepare-then-apply reload Minecraft runs.
        AddReloadListenerEvent event = NeoForge.EVENT_BUS.post(new AddReloadListenerEvent());
        event.getListeners().forEach(listener -> listener.reloadNow(resources));
    }

    private static String entry(JsonElement value) {
        // Only an entry's id is read; the required flag of an object entry is not looked at, so an
        // optional entry is bound like any other.
        return value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
    }

    private static <T> void bind(Registry<T> registry, ResourceLocation tag, List<String> values) {
        registry.bindTagEntries(TagKey.create(registry.key(), tag), values);
    }

    /** Constructs each @Mod class beside this mods.toml and registers its @EventBusSubscriber classes. */
    private void loadMods(URL toml) throws IOException, ReflectiveOperationException {
        List<String> ids = new ArrayList<>();
        String table = "";
        // mods.toml is read line by line instead of with a TOML parser: only a line starting with
        // modId under [[mods]] or config under [[mixins]] is used, and its value is the text
        // between its last pair of quotes, so multi-line values, inline tables and other keys are
        // not read.
        for (String line : new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
            line = line.strip();
            String value = line.replaceAll(".*\"(.*)\".*", "$1");
            if (line.startsWith("[")) table = line;
            else if (table.equals("[[mods]]") && line.startsWith("modId")) ids.add(value);
            else if (table.equals("[[mixins]]") && line.startsWith("config")) Mixins.addConfiguration(value);
        }
        List<ClassNode> annotated = annotatedBeside(toml);
        for (String id : ids) {
            ModContainer container = new ModContainer(id, modBus);
            for (ClassNode node : annotated) {
                AnnotationNode mod = annotation(node, Mod.class);
                if (mod != null && id.equals(value(mod, "value"))) mods.add(construct(load(node), container));
            }
            for (ClassNode node : annotated) {
                AnnotationNode sub = annotation(node, EventBusSubscriber.class);
                if (sub != null && id.equals(Objects.requireNonNullElse(value(sub, "modid"), id)) && onThisSide(value(sub, "value"))) {
                    subscribe(load(node));
                }
            }
        }
    }

    private static AnnotationNode annotation(ClassNode node, Class<?> type) {
        return node.visibleAnnotations.stream().filter(a -> a.desc.equals(Type.getDescriptor(type))).findFirst().orElse(null);
    }

    private static Object value(AnnotationNode annotation, String key) {
        for (int i = 0; annotation.values != null && i < annotation.values.size(); i += 2) {
            if (annotation.values.get(i).equals(key)) return annotation.values.get(i + 1);
        }
        return null;
    }

    /** No sides listed means both; an enum value is read as {descriptor, name}. */
    private boolean onThisSide(Object sides) {
        return sides == null || ((List<?>) sides).stream().anyMatch(side -> ((String[]) side)[1].equals(dist.name()));
    }

    private static Class<?> load(ClassNode node) throws ClassNotFoundException {
        return Class.forName(node.name.replace('/', '.'), false, Host.class.getClassLoader());
    }

    private Object construct(Class<?> c, ModContainer container) throws ReflectiveOperationException {
        // Takes the first public constructor reflection lists and passes null for any parameter
        // that is not the mod bus, container or dist, where FML's loader refuses a mod constructor
        // with other parameter types.
        Constructor<?> ctor = c.getConstructors()[0];
        Object[] args = Stream.of(ctor.getParameterTypes())
                .map(t -> t == IEventBus.class ? modBus : t == ModContainer.class ? container : t == Dist.class ? dist : null)
                .toArray();
        return ctor.newInstance(args);
    }

    /** A listener whose event is a mod-bus event goes to the mod bus, the rest to the game bus. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void subscribe(Class<?> c) {
        for (Method m : c.getDeclaredMethods()) {
            SubscribeEvent s = m.getAnnotation(SubscribeEvent.class);
            // Methods that are not static or do not take exactly one parameter are skipped without
            // error, whereas NeoForge's bus throws when a class registered this way has a
            // non-static listener.
            if (s == null || !Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 1) continue;
            Class<?> type = m.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS;
            m.setAccessible(true);
            bus.addListener(s.priority(), s.receiveCanceled(), (Class) type, e -> invoke(m, (Event) e));
        }
    }

    private static void invoke(Method m, Event event) {
        try {
            m.invoke(null, event);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(m.toString(), e.getCause() != null ? e.getCause() : e);
        }
    }

    /** Reads the class files beside this mods.toml without loading them, as the loader's scan does. */
    private static List<ClassNode> annotatedBeside(URL toml) throws IOException {
        List<ClassNode> annotated = new ArrayList<>();
        Consumer<byte[]> read = bytes -> {
            ClassNode node = new ClassNode();
            new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE);
            if (node.visibleAnnotations != null) annotated.add(node);
        };
        if (toml.getProtocol().equals("jar")) {
            String file = toml.getPath().substring("file:".length(), toml.getPath().indexOf("!/"));
            try (JarFile jar = new JarFile(java.net.URLDecoder.decode(file, StandardCharsets.UTF_8))) {
                for (var entry : java.util.Collections.list(jar.entries())) {
                    if (entry.getName().endsWith(".class")) read.accept(jar.getInputStream(entry).readAllBytes());
                }
            }
        } else {
            Path root;
            try {
                root = Path.of(toml.toURI()).getParent().getParent();
            } catch (java.net.URISyntaxException e) {
                throw new IOException(e);
            }
            try (Stream<Path> files = Files.walk(root)) {
                for (Path p : files.filter(f -> f.toString().endsWith(".class")).toList()) read.accept(Files.readAllBytes(p));
            }
        }
        return annotated;
    }
}
