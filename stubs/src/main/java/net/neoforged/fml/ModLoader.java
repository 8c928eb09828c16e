// Stand-in for NeoForge (not its code): loads the mod: bus, container, entry classes, config files, registry, HUD and command events.
package net.neoforged.fml;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.ModFile;
import net.neoforged.fml.loading.TransformingClassLoader;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    public static final String YACL = "yet_another_config_lib_v3";

    public final ModFile modFile = ModFile.get();
    public final IEventBus modBus = BusBuilder.builder().build();
    public final ModContainer container = new ModContainer(modFile.modId(), modBus);
    /** The constructed @Mod entry objects, common first. */
    public final List<Object> mods = new ArrayList<>();
    /** Each registered config and its file under runDir/config. */
    public final Map<ModConfig, Path> configFiles = new LinkedHashMap<>();
    /** Config files that did not exist before this boot (defaults written). */
    public final Set<Path> writtenDefaults = new HashSet<>();
    public RegisterGuiLayersEvent layers;
    /** The server's command dispatcher, filled through RegisterCommandsEvent on NeoForge's bus. */
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();

    private ModLoader() {}

    /** Starts the mod on the client side, YACL loaded where it is installed; each call builds a fresh bus and container. */
    public static ModLoader boot(Path runDir) throws Exception {
        ModLoader loader = new ModLoader();
        ModList.get().add(loader.modFile.modId());
        if (TransformingClassLoader.get().yaclInstalled) ModList.get().add(YACL);
        for (String name : loader.modFile.entryClasses()) {
            // Takes the first public constructor and passes null for any parameter that is not
            // IEventBus, ModContainer or Dist, where NeoForge rejects an unsupported constructor
            // argument; Dist is always CLIENT here.
            Constructor<?> ctor = Class.forName(name, true, ModLoader.class.getClassLoader()).getConstructors()[0];
            Object[] args = Arrays.stream(ctor.getParameterTypes()).map(t -> t == IEventBus.class ? loader.modBus
                : t == ModContainer.class ? loader.container : t == Dist.class ? Dist.CLIENT : null).toArray();
            try {
                loader.mods.add(ctor.newInstance(args));
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof Exception x ? x : new RuntimeException(e.getCause());
            }
        }
        Path configDir = Files.createDirectories(runDir.resolve("config"));
        for (ModConfig config : loader.container.getConfigs()) {
            Path file = configDir.resolve(config.getFileName());
            if (!Files.exists(file)) loader.writtenDefaults.add(file);
            config.getSpec().load(file);
            loader.configFiles.put(config, file);
        }
        loader.modBus.post(new RegisterEvent(Registries.SOUND_EVENT, BuiltInRegistries.SOUND_EVENT));
        loader.modBus.post(new RegisterEvent(Registries.ITEM, BuiltInRegistries.ITEM));
        loader.layers = loader.modBus.post(new RegisterGuiLayersEvent());
        // Commands are registered once at boot into this dispatcher, whereas NeoForge posts this
        // event whenever a server builds its command set.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(loader.commands));
        return loader;
    }

    /** What got registered, one line each, as the launcher prints it. */
    public List<String> describe() {
        List<String> out = new ArrayList<>();
        out.add("Constructed: " + mods.stream().map(m -> m.getClass().getName()).toList());
        configFiles.forEach((c, file) -> out.add("Config " + c.getType() + ": " + file
            + (writtenDefaults.contains(file) ? " (defaults written)" : " (loaded)")));
        out.add("Sounds bound: " + ids(BuiltInRegistries.SOUND_EVENT));
        out.add("Items bound: " + ids(BuiltInRegistries.ITEM));
        var list = layers.getLayers();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getValue() == null || !list.get(i).getKey().getNamespace().equals(modFile.modId())) continue;
            out.add("HUD layer " + list.get(i).getKey() + " (" + list.get(i).getValue().getClass().getName() + ") above "
                + (i > 0 ? list.get(i - 1).getKey() : "nothing"));
        }
        out.add("Config screen factory: " + container.getCustomExtension(IConfigScreenFactory.class).map(f -> {
            try {
                return "creates " + f.createScreen(container, null).getClass().getName();
            } catch (Throwable t) {
                return "fails: " + t;
            }
        }).orElse("none"));
        out.add("Commands: " + commands.getRoot().getChildren().stream().map(c -> "/" + c.getName()).toList());
        return out;
    }

    private List<ResourceLocation> ids(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(modFile.modId()))
            .sorted(Comparator.comparing(ResourceLocation::toString)).toList();
    }
}
