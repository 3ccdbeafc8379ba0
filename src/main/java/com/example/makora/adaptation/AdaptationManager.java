/*
 * Keeps per-entity adaptations that grow over time and are stored in world save data. Each start
 * method opens a timed adaptation keyed by the owner's UUID plus a second key: the other entity's
 * description text, an environment label taken from the damage source, or an effect's registry id.
 * The modify methods scale damage by the stored stage, and while an adaptation runs they pull its
 * end time earlier. tick() closes adaptations whose end time has passed, adds the increment to the
 * stage (capped at 100), passes 4.0F to the owner's m_5634_ and messages players. Every call
 * fetches the shared state through data(), so nothing happens while no server is running.
 */
package com.example.makora.adaptation;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.saveddata.SavedData;

public class AdaptationManager {

    /**
     * One shared generator feeds rand(), which draws every increment and duration below.
     */
    private static final Random random = new Random();

    /* ====================== SavedData ====================== */

    private static class AdaptationSavedData extends SavedData {

        /**
         * Each map is keyed first by owner UUID and then by a per-kind key. Three kinds use
         * strings; the effect map uses registry ids.
         */
        Map<UUID, Map<String, AttackAdaptation>> attack = new HashMap<>();
        Map<UUID, Map<String, DefenseAdaptation>> defense = new HashMap<>();
        Map<UUID, Map<String, EnvironmentAdaptation>> environment = new HashMap<>();
        Map<UUID, Map<ResourceLocation, EffectAdaptation>> effect = new HashMap<>();

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            // Each kind is written under its own name. load reads back exactly these four names,
            // so renaming one side drops that kind on the next load.
            tag.m_128365_("Attack", saveStringMap(attack));
            tag.m_128365_("Defense", saveStringMap(defense));
            tag.m_128365_("Environment", saveStringMap(environment));
            tag.m_128365_("Effect", saveEffectMap(effect));
            return tag;
        }

        /**
         * Builds a fresh instance and replaces all four maps with what was read from the tag.
         */
        static AdaptationSavedData load(CompoundTag tag) {

            AdaptationSavedData d = new AdaptationSavedData();

            d.attack = loadStringMap(tag.m_128469_("Attack"), AttackAdaptation::new);
            d.defense = loadStringMap(tag.m_128469_("Defense"), DefenseAdaptation::new);
            d.environment = loadStringMap(tag.m_128469_("Environment"), EnvironmentAdaptation::new);
            d.effect = loadEffectMap(tag.m_128469_("Effect"));

            return d;
        }

        /* ===== 汎用 ===== */

        private static <T extends BaseAdaptation>
        CompoundTag saveStringMap(Map<UUID, Map<String, T>> src) {

            // The layout is root → owner UUID string → per-key compound, with the four base fields
            // in each leaf.
            CompoundTag root = new CompoundTag();

            for (Map.Entry<UUID, Map<String, T>> e : src.entrySet()) {

                CompoundTag per = new CompoundTag();

                for (Map.Entry<String, T> a : e.getValue().entrySet()) {
                    per.m_128365_(a.getKey(), saveBase(a.getValue()));
                }

                root.m_128365_(e.getKey().toString(), per);
            }
            return root;
        }

        private static CompoundTag saveEffectMap(Map<UUID, Map<ResourceLocation, EffectAdaptation>> src) {

            CompoundTag root = new CompoundTag();

            for (Map.Entry<UUID, Map<ResourceLocation, EffectAdaptation>> e : src.entrySet()) {

                CompoundTag per = new CompoundTag();

                for (Map.Entry<ResourceLocation, EffectAdaptation> a : e.getValue().entrySet()) {
                    // The id is stored as its string form, and loadEffectMap turns it back into a
                    // ResourceLocation.
                    per.m_128365_(a.getKey().toString(), saveBase(a.getValue()));
                }

                root.m_128365_(e.getKey().toString(), per);
            }
            return root;
        }

        /**
         * The factory supplies the concrete subclass, so loaded entries keep their kind.
         */
        private static <T extends BaseAdaptation>
        Map<UUID, Map<String, T>> loadStringMap(CompoundTag root, Supplier<T> factory) {

            Map<UUID, Map<String, T>> out = new HashMap<>();

            for (String uuidStr : root.m_128431_()) {

                // UUID.fromString throws IllegalArgumentException on a key that is not a UUID.
                // That aborts the whole load.
                UUID id = UUID.fromString(uuidStr);
                CompoundTag per = root.m_128469_(uuidStr);

                Map<String, T> map = new HashMap<>();

                for (String key : per.m_128431_()) {
                    T a = factory.get();
                    loadBase(per.m_128469_(key), a);
                    map.put(key, a);
                }

                out.put(id, map);
            }
            return out;
        }

        private static Map<UUID, Map<ResourceLocation, EffectAdaptation>> loadEffectMap(CompoundTag root) {

            Map<UUID, Map<ResourceLocation, EffectAdaptation>> out = new HashMap<>();

            for (String uuidStr : root.m_128431_()) {

                UUID id = UUID.fromString(uuidStr);
                CompoundTag per = root.m_128469_(uuidStr);

                Map<ResourceLocation, EffectAdaptation> map = new HashMap<>();

                for (String key : per.m_128431_()) {
                    // Only the four base fields are restored, so completed keeps its default of
                    // false after a load.
                    EffectAdaptation a = new EffectAdaptation();
                    loadBase(per.m_128469_(key), a);
                    map.put(new ResourceLocation(key), a);
                }

                out.put(id, map);
            }
            return out;
        }

        /**
         * Stores the four fields shared by all kinds. Attack, defense and environment entries hold
         * nothing else.
         */
        private static CompoundTag saveBase(BaseAdaptation a) {

            CompoundTag t = new CompoundTag();
            t.m_128379_("InProgress", a.inProgress);
            t.m_128356_("EndTime", a.endTime);
            t.m_128347_("Stage", a.stage);
            t.m_128347_("Increment", a.increment);
            return t;
        }

        private static void loadBase(CompoundTag t, BaseAdaptation a) {
            a.inProgress = t.m_128471_("InProgress");
            a.endTime = t.m_128454_("EndTime");
            a.stage = t.m_128459_("Stage");
            a.increment = t.m_128459_("Increment");
        }
    }

    /**
     * Returns null when no server exists, and every public caller treats null as "do nothing".
     * Otherwise it asks the storage for the entry named "makora_adaptation", using load when saved
     * data exists and the constructor when it does not.
     */
    private static AdaptationSavedData data() {

        net.minecraft.server.MinecraftServer server =
                net.minecraftforge.server.ServerLifecycleHooks.getCurrentServer();

        if (server == null) return null;

        return server.m_129783_()
                .m_8895_()
                .m_164861_(AdaptationSavedData::load, AdaptationSavedData::new, "makora_adaptation");
    }

    /* ====================== 開始 ====================== */

    public static void startAttackAdaptation(LivingEntity attacker, LivingEntity target) {

        if (attacker == null || target == null) return;

        AdaptationSavedData d = data();
        if (d == null) return;

        // The key is the target's m_6095_().m_20676_() text, so all targets that yield the same
        // text share one entry.
        String key = target.m_6095_().m_20676_().getString();

        // Creates the owner's inner map on first use; computeIfAbsent below then creates the
        // entry.
        d.attack.putIfAbsent(attacker.m_20148_(), new HashMap<>());
        AttackAdaptation a =
                d.attack.get(attacker.m_20148_())
                        .computeIfAbsent(key, k -> new AttackAdaptation());

        // An adaptation never restarts while it is running or once it has reached 100.
        if (a.stage >= 100 || a.inProgress) return;

        a.inProgress = true;
        // rand(3) yields 0–2, so the increment is 1–3. The duration is 30–60 s, because rand(31)
        // gives 0–30 extra seconds.
        a.increment = 1 + rand(3);
        a.endTime = now() + (30 + rand(31)) * 1000L;

        // Called after each change so the storage writes the new values on its next save.
        d.m_77762_();

        send(attacker, "§c[攻撃適応開始] 対象:" + key);
    }

    /**
     * Each hit on a running adaptation shortens its timer. The damage bonus comes only from stages
     * already completed.
     */
    public static double modifyOutgoingDamage(LivingEntity attacker, LivingEntity target, double dmg) {

        AdaptationSavedData d = data();
        if (d == null) return dmg;

        Map<String, AttackAdaptation> map = d.attack.get(attacker.m_20148_());
        if (map == null) return dmg;

        AttackAdaptation a = map.get(target.m_6095_().m_20676_().getString());
        if (a == null) return dmg;

        if (a.inProgress) {
            accelerate(a);
            d.m_77762_();
        }

        // Example: stage 40 and dmg 10 give 10 × 1.4 = 14. At stage 100 the damage doubles.
        return dmg * (1.0 + a.stage / 100.0);
    }

    public static boolean isAttackAdapted(LivingEntity attacker, LivingEntity target) {

        AdaptationSavedData d = data();
        if (d == null) return false;

        Map<String, AttackAdaptation> map = d.attack.get(attacker.m_20148_());
        if (map == null) return false;

        AttackAdaptation a = map.get(target.m_6095_().m_20676_().getString());
        // This counts as adapted only at the full stage of 100, not while partway.
        return a != null && a.stage >= 100;
    }

    public static void startDefenseAdaptation(LivingEntity defender, LivingEntity attacker) {

        if (defender == null || attacker == null) return;

        AdaptationSavedData d = data();
        if (d == null) return;

        String key = attacker.m_6095_().m_20676_().getString();

        d.defense.putIfAbsent(defender.m_20148_(), new HashMap<>());
        DefenseAdaptation a =
                d.defense.get(defender.m_20148_())
                        .computeIfAbsent(key, k -> new DefenseAdaptation());

        if (a.stage >= 100 || a.inProgress) return;

        a.inProgress = true;
        // An increment of 20–30 means four or five completed rounds are needed to reach 100.
        a.increment = 20 + rand(11); // ★20〜30%
        a.endTime = now() + (30 + rand(31)) * 1000L;

        d.m_77762_();

        send(defender, "§a[防御適応開始] 対象:" + key);
    }

    public static double modifyIncomingDamage(LivingEntity defender, LivingEntity attacker, double dmg) {

        AdaptationSavedData d = data();
        if (d == null) return dmg;

        Map<String, DefenseAdaptation> map = d.defense.get(defender.m_20148_());
        if (map == null) return dmg;

        DefenseAdaptation a = map.get(attacker.m_6095_().m_20676_().getString());
        if (a == null) return dmg;

        if (a.inProgress) {
            accelerate(a);
            d.m_77762_();
        }

        // Example: stage 25 and dmg 8 give 8 × 0.75 = 6. At stage 100 the result is 0.
        return dmg * (1.0 - a.stage / 100.0);
    }

    public static boolean isDefenseAdapted(LivingEntity defender, LivingEntity attacker) {

        AdaptationSavedData d = data();
        if (d == null) return false;

        Map<String, DefenseAdaptation> map = d.defense.get(defender.m_20148_());
        if (map == null) return false;

        DefenseAdaptation a = map.get(attacker.m_6095_().m_20676_().getString());
        return a != null && a.stage >= 100;
    }

    public static void startEnvironmentAdaptation(LivingEntity target, DamageSource source) {
        if (target == null || source == null) return;

        AdaptationSavedData d = data();
        if (d == null) return;

        // Only the four damage types in getEnvironmentKey have labels. Any other source returns
        // null here, so nothing starts.
        String env = getEnvironmentKey(source);
        if (env == null) return;

        d.environment.putIfAbsent(target.m_20148_(), new HashMap<>());
        EnvironmentAdaptation a =
                d.environment.get(target.m_20148_())
                        .computeIfAbsent(env, k -> new EnvironmentAdaptation());

        if (a.stage >= 100 || a.inProgress) return;

        a.inProgress = true;
        // The increment is 30–50, so two to four rounds reach 100.
        a.increment = 30 + rand(21); // ★30〜50%
        a.endTime = now() + (30 + rand(31)) * 1000L;

        d.m_77762_();

        send(target, "§2[環境適応開始] 対象:" + env);
    }

    /**
     * The float damage is widened to double for the result. A source without a label is returned
     * unchanged.
     */
    public static double modifyEnvironmentDamage(LivingEntity target, DamageSource source, float dmg) {
        AdaptationSavedData d = data();
        if (d == null) return dmg;

        String env = getEnvironmentKey(source);
        if (env == null) return dmg;

        Map<String, EnvironmentAdaptation> map = d.environment.get(target.m_20148_());
        if (map == null) return dmg;

        EnvironmentAdaptation a = map.get(env);
        if (a == null) return dmg;

        if (a.inProgress) {
            accelerate(a);
            d.m_77762_();
        }

        return dmg * (1.0 - a.stage / 100.0);
    }

    public static boolean isEnvironmentAdapted(LivingEntity target, DamageSource source) {
        AdaptationSavedData d = data();
        if (d == null) return false;

        String env = getEnvironmentKey(source);
        if (env == null) return false;

        Map<String, EnvironmentAdaptation> map = d.environment.get(target.m_20148_());
        if (map == null) return false;

        EnvironmentAdaptation a = map.get(env);
        return a != null && a.stage >= 100;
    }

    public static void applyEffectAdaptation(LivingEntity target, MobEffectInstance inst) {
        if (target == null || inst == null) return;

        // Effects whose m_19486_() is true are never adapted.
        if (inst.m_19544_().m_19486_()) return;

        AdaptationSavedData d = data();
        if (d == null) return;

        // Keys by the effect's registry id, which matches the ResourceLocation keys used in saving
        // and in tick().
        ResourceLocation id = BuiltInRegistries.f_256974_.m_7981_(inst.m_19544_());

        d.effect.putIfAbsent(target.m_20148_(), new HashMap<>());

        EffectAdaptation a =
                d.effect.get(target.m_20148_())
                        .computeIfAbsent(id, k -> new EffectAdaptation());

        // At the full stage the effect is passed to m_21195_ and no new round starts.
        if (a.stage >= 100) {
            target.m_21195_(inst.m_19544_());
            return;
        }

        if (!a.inProgress) {
            a.inProgress = true;
            // The increment is 20–40 and the duration 15–30 s. No damage path calls accelerate on
            // effects, so they finish only through tick().
            a.increment = 20 + rand(21);
            a.endTime = now() + (15 + rand(16)) * 1000L;

            send(target, "§b[効果適応開始] " +
                    inst.m_19544_().m_19482_().getString());

            d.m_77762_();
        }
    }

    /* ====================== Tick ====================== */

    public static void tick() {

        AdaptationSavedData d = data();
        if (d == null) return;

        // A single timestamp is taken so every kind is judged against the same moment.
        long t = now();

        finish(d.attack, t, "攻撃適応完了", "§c");
        finish(d.defense, t, "防御適応完了", "§a");
        finish(d.environment, t, "環境適応完了", "§2");

        for (Map.Entry<UUID, Map<ResourceLocation, EffectAdaptation>> entry : d.effect.entrySet()) {

            // Owners that find() cannot locate are skipped. Their rounds stay in progress until a
            // later tick finds them.
            LivingEntity e = find(entry.getKey());
            if (e == null) continue;

            for (Map.Entry<ResourceLocation, EffectAdaptation> ent : entry.getValue().entrySet()) {
                MobEffect eff = BuiltInRegistries.f_256974_.m_7745_(ent.getKey());
                EffectAdaptation a = ent.getValue();

                // Ids with no effect in the registry lookup are skipped.
                if (eff == null) continue;

                // Fully adapted effects are passed to m_21195_ on every tick, not only when the
                // stage first reaches 100.
                if (a.stage >= 100) {
                    e.m_21195_(eff);
                    continue;
                }

                if (a.inProgress && t >= a.endTime) {
                    a.inProgress = false;
                    // The stage is clamped: 90 + 25 gives 100, not 115.
                    a.stage = Math.min(100.0, a.stage + a.increment);

                    e.m_5634_(4.0F);

                    // completed stops the completion message from repeating once 100 has been
                    // reached and announced.
                    if(!a.completed) {
                        send(e, "§b[効果適応完了 " + (int) a.stage + "%] 対象:" + eff.m_19482_().getString());

                        if(a.stage >= 100.0) {
                            a.completed = true;
                        }
                    }
                }
            }
        }
    }

    /* ====================== Logic ====================== */

    private static void accelerate(BaseAdaptation a) {
        // Each call removes 1–2 s but never moves the end closer than one second from now.
        // Example: an end at now+10 s with a 2 s cut becomes now+8 s; an end at now+1.5 s becomes
        // now+1 s.
        if (a == null || !a.inProgress) return;

        long reduce = (1 + rand(2)) * 1000L;
        a.endTime = Math.max(a.endTime - reduce, now() + 1000L);
    }

    /**
     * Shared by the three string-keyed kinds. Unlike the effect loop, it has no completed flag and
     * no effect removal.
     */
    private static void finish(Map<UUID, ? extends Map<String, ? extends BaseAdaptation>> map,
                               long t,
                               String label,
                               String color) {

        for (Map.Entry<UUID, ? extends Map<String, ? extends BaseAdaptation>> entry : map.entrySet()) {

            LivingEntity e = find(entry.getKey());
            if (e == null) continue;

            for (Map.Entry<String, ? extends BaseAdaptation> ent : entry.getValue().entrySet()) {

                String targetName = ent.getKey();
                BaseAdaptation a = ent.getValue();

                if (a.inProgress && t >= a.endTime) {
                    a.inProgress = false;
                    a.stage = Math.min(100.0, a.stage + a.increment);

                    e.m_5634_(4.0F);

                    // The percentage in the message is the stage truncated to an int.
                    send(e, color + "[" + label + " " + (int) a.stage + "%] 対象:" + targetName);
                }
            }
        }
    }

    private static String getEnvironmentKey(DamageSource s) {

        // The checks run in order and the first match wins, so a source that matches several types
        // gets the earliest label.
        if (s.m_276093_(DamageTypes.f_268671_)) return "落下";
        if (s.m_276093_(DamageTypes.f_268546_)) return "溶岩";
        if (s.m_276093_(DamageTypes.f_268631_)) return "炎";
        if (s.m_276093_(DamageTypes.f_268722_)) return "溺水";

        return null;
    }

    /**
     * Scans every entity in every level of the server, and tick() calls this once per owner.
     */
    private static LivingEntity find(UUID id) {

        net.minecraft.server.MinecraftServer srv =
                net.minecraftforge.server.ServerLifecycleHooks.getCurrentServer();

        if (srv == null) return null;

        for (net.minecraft.server.level.ServerLevel l : srv.m_129785_()) {

            for (Entity e : l.m_142646_().m_142273_()) {

                if (e instanceof LivingEntity le && le.m_20148_().equals(id)) return le;
            }
        }
        return null;
    }

    private static void send(LivingEntity e, String msg) {

        // Entities that are not server players receive no message.
        if (e instanceof ServerPlayer p) {
            p.m_213846_(Component.m_237113_(msg));
        }
    }

    /**
     * Wall-clock milliseconds are saved as endTime, so time passes even while the server is
     * stopped. Rounds past their end complete on the first tick after a restart.
     */
    private static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Returns a value from 0 to b − 1.
     */
    private static int rand(int b) {
        return random.nextInt(b);
    }

    /* ====================== Classes ====================== */

    private abstract static class BaseAdaptation {
        /**
         * inProgress and endTime describe the running round. stage is the accumulated 0–100 value,
         * and increment is what the round adds when it ends.
         */
        boolean inProgress;
        long endTime;
        double stage;
        double increment;
    }

    private static class AttackAdaptation extends BaseAdaptation {
    }

    private static class DefenseAdaptation extends BaseAdaptation {
    }

    private static class EnvironmentAdaptation extends BaseAdaptation {
    }

    private static class EffectAdaptation extends BaseAdaptation {
        /**
         * Set only in tick() once an effect round brings the stage to 100; it is not written by
         * saveBase.
         */
        boolean completed = false;
    }
}
