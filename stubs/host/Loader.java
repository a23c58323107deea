// Stand-in for the FML loader: finds the mod beside META-INF/neoforge.mods.toml, registers its subscribers, constructs it and loads its configs.
package host;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Loader {
    private static final List<String> STAND_IN_PACKAGES = List.of("net.minecraft.", "com.mojang.", "net.neoforged.", "host.");
    private static Loader loaded;

    public final String modId;
    public final Dist dist;
    public final IEventBus modBus = BusBuilder.builder().build();
    public final ModContainer container;

    private Loader(Dist dist) throws Exception {
        this.dist = dist;
        com.electronwill.nightconfig.core.Config.setInsertionOrderPreserved(true);
        var toml = Loader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/neoforge.mods.toml on the classpath");
        List<com.electronwill.nightconfig.core.Config> mods = TomlFormat.instance().createParser().parse(toml).get("mods");
        // Only the first [[mods]] entry is read here, while FML loads every mod that the file
        // lists.
        this.modId = mods.get(0).get("modId");
        this.container = new ModContainer(modId);
        List<Class<?>> classes = findClasses(Path.of(toml.toURI()).getParent().getParent());
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(dist)) {
                registerSubscriber(type, subscriber.bus());
            }
        }
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId) && Arrays.asList(mod.dist()).contains(dist)) construct(type);
        }
        // No FMLCommonSetupEvent is posted here, unlike FML, which sends it to the mod bus before
        // client setup.
        modBus.post(new RegisterEvent());
        if (dist == Dist.CLIENT) {
            new Minecraft(new User("Dev"));
            modBus.post(new FMLClientSetupEvent());
        }
        modBus.post(new RegisterPayloadHandlersEvent());
    }

    public static synchronized Loader load(Dist dist) {
        if (loaded == null) {
            try {
                loaded = new Loader(dist);
            } catch (Exception e) {
                throw new IllegalStateException("Could not load the mod", e);
            }
        }
        return loaded;
    }

    private static List<Class<?>> findClasses(Path root) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            return files.filter(f -> f.toString().endsWith(".class"))
                    .map(f -> root.relativize(f).toString().replace('/', '.').replaceAll("\\.class$", ""))
                    .filter(name -> STAND_IN_PACKAGES.stream().noneMatch(name::startsWith))
                    .sorted()
                    .map(Loader::loadClass)
                    .toList();
        }
    }

    private static Class<?> loadClass(String name) {
        try {
            return Class.forName(name, false, Loader.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void registerSubscriber(Class<?> type, EventBusSubscriber.Bus bus) {
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || !Modifier.isStatic(method.getModifiers())) continue;
            Class<? extends Event> eventType = method.getParameterTypes()[0].asSubclass(Event.class);
            boolean onModBus = bus == EventBusSubscriber.Bus.MOD || IModBusEvent.class.isAssignableFrom(eventType);
            method.setAccessible(true);
            addListener(onModBus ? modBus : NeoForge.EVENT_BUS, subscribe, eventType, event -> invoke(method, event));
        }
    }

    private static <T extends Event> void addListener(IEventBus bus, SubscribeEvent subscribe, Class<T> type, Consumer<T> listener) {
        bus.addListener(subscribe.priority(), subscribe.receiveCanceled(), type, listener);
    }

    private static void invoke(Method method, Event event) {
        try {
            method.invoke(null, event);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void construct(Class<?> type) throws Exception {
        Constructor<?> constructor = type.getDeclaredConstructors()[0];
        // Constructor parameters other than IEventBus, ModContainer and Dist get null here, while
        // FML refuses to construct a mod with an unsupported argument type.
        Object[] args = Arrays.stream(constructor.getParameterTypes())
                .map(p -> p == IEventBus.class ? modBus : p == ModContainer.class ? container : p == Dist.class ? dist : null)
                .toArray();
        constructor.setAccessible(true);
        constructor.newInstance(args);
    }

    public void loadConfigs(Path gameDir) throws IOException {
        for (Map.Entry<ModConfig.Type, ModConfigSpec> entry : container.getConfigs().entrySet()) {
            // Every config type, server included, is written under gameDir/config here, while FML
            // keeps server configs in each world's serverconfig folder and loads them with that
            // world.
            Path file = gameDir.resolve("config/" + modId + "-" + entry.getKey().extension() + ".toml");
            Files.createDirectories(file.getParent());
            boolean changed = !Files.exists(file);
            try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().build()) {
                if (!changed) config.load();
                for (ModConfigSpec.ConfigValue<?> value : entry.getValue().getValues()) {
                    Object raw = config.get(value.getPath());
                    if (!value.test(raw)) {
                        raw = value.getDefault();
                        config.set(value.getPath(), raw);
                        changed = true;
                    }
                    value.load(raw);
                    if (!value.getComment().isEmpty()) config.setComment(value.getPath(), value.getComment());
                }
                entry.getValue().getSectionComments().forEach((path, comment) -> {
                    if (!comment.isEmpty()) config.setComment(path, comment);
                });
                if (changed) config.save();
            }
        }
    }
}
