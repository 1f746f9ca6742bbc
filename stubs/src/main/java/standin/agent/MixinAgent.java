// Loader stand-in: a Java agent that boots the real Mixin library (and MixinExtras) for the mixin
// configs named by every fabric.mod.json on the class path, as the Fabric loader would.
package standin.agent;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

/**
 * Each config listed in a fabric.mod.json is added whatever its entry's "environment" says, and
 * the side is always CLIENT. The Fabric loader instead adds an object entry's config only when its
 * "environment" matches the running side, so here a config meant only for the server is applied
 * too.
 */
public final class MixinAgent {
    private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
            "org/objectweb/asm/", "com/google/", "com/llamalad7/mixinextras/", "standin/agent/"};

    private static Method defineClass;

    /**
     * Mixin turns anonymous classes of a mixin into generated classes of the target; under a plain
     * class loader nothing would produce them, so they are defined as soon as the target is.
     */
    private static void defineGeneratedClasses(ClassLoader loader, byte[] target, ProtectionDomain domain) throws Exception {
        ClassNode node = new ClassNode();
        new ClassReader(target).accept(node, 0);
        Set<String> generated = new HashSet<>();
        for (MethodNode method : node.methods)
            for (AbstractInsnNode insn : method.instructions)
                if (insn instanceof TypeInsnNode type && type.desc.contains("$Anonymous$")) generated.add(type.desc);
        for (String name : generated) {
            String dotted = name.replace('/', '.');
            byte[] bytes = MixinService.transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), dotted);
            if (bytes != null) defineClass.invoke(loader, dotted, bytes, 0, bytes.length, domain);
        }
    }

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        PrintStream out = System.out;
        System.setOut(System.err); // Mixin's INFO lines on stdout would corrupt Surefire's fork channel
        try {
            System.setProperty("mixin.service", MixinService.class.getName());
            MixinBootstrap.init();
            MixinExtrasBootstrap.init();
            Enumeration<URL> mods = ClassLoader.getSystemResources("fabric.mod.json");
            while (mods.hasMoreElements()) {
                try (var reader = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    var json = JsonParser.parseReader(reader).getAsJsonObject();
                    if (json.has("mixins")) for (JsonElement config : json.getAsJsonArray("mixins")) {
                        Mixins.addConfiguration(config.isJsonPrimitive() ? config.getAsString() : config.getAsJsonObject().get("config").getAsString());
                    }
                }
            }
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            instrumentation.redefineModule(Object.class.getModule(), Set.of(), Map.of(), Map.of("java.lang", Set.of(MixinAgent.class.getModule())), Set.of(), Map.of());
            defineClass = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class, ProtectionDomain.class);
            defineClass.setAccessible(true);
            instrumentation.addTransformer(new ClassFileTransformer() {
                @Override
                public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                    if (loader == null || redefined != null || name == null) return null;
                    for (String prefix : SKIPPED) if (name.startsWith(prefix)) return null;
                    try {
                        String dotted = name.replace('/', '.');
                        byte[] result = MixinService.transformer.transformClassBytes(dotted, dotted, bytes);
                        if (result == bytes) return null;
                        defineGeneratedClasses(loader, result, domain);
                        return result;
                    } catch (Throwable t) {
                        t.printStackTrace(); // the JVM would swallow it and load the class unmodified
                        return null;
                    }
                }
            });
        } finally {
            System.setOut(out);
        }
    }
}
