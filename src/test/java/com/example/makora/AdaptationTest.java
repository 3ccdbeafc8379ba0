/*
 * Checks the adaptation rules end to end by posting Forge events through a Host and reading the
 * chat lines its player was shown. Each test gets a Host whose server starts from no saved data,
 * and stops that server afterwards so the mod's data is saved. Runs are made to end without
 * waiting by restart(true), which zeroes every saved end time before the next tick. told and stage
 * read counts and percentages back from the messages, and adaptFully repeats runs of one kind
 * until a 100% completion is shown.
 */
package com.example.makora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.example.makora.adaptation.AdaptationManager;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

class AdaptationTest {

    /**
     * Replaced before each test; restart swaps its server but keeps the same player and zombie
     * objects.
     */
    Host host;

    @BeforeEach
    void start() throws Exception {
        host = new Host();
    }

    @AfterEach
    void stop() {
        // Stopping saves the server's data; the next test's Host starts from an empty map, not
        // from this one.
        host.server.stop();
    }

    @Test
    void attackStartsOneRunOnlyForServerSideAttacksOnLivingTargets() {
        // Shares the server player's UUID but lives in a client level, so its attack must start
        // nothing.
        Player onClient = new Player(new EntityType("Player"), new Level(true));
        onClient.setUUID(host.player.m_20148_());
        host.attack(onClient, host.zombie);
        // An item is not a LivingEntity, so no run starts.
        host.attack(host.player, new Entity(new EntityType("Item"), host.server.m_129783_()));
        host.attack(host.player, host.zombie);
        // The repeat finds the first run still pending, so exactly one start is expected.
        host.attack(host.player, host.zombie);

        assertEquals(List.of("§c[攻撃適応開始] 対象:Zombie"), host.player.messages);
    }

    @Test
    void onlyHarmfulEffectsStartAnEffectRun() {
        // Speed is beneficial, so only poison is reported.
        host.player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED));
        host.player.addEffect(new MobEffectInstance(MobEffects.POISON));

        assertEquals(List.of("§b[効果適応開始] Poison"), host.player.messages);
    }

    @Test
    void attackRunCompletesOnTheFirstTickAfterItsEnd() {
        host.attack(host.player, host.zombie);
        host.player.setHealth(10.0F);
        // Before the run's end the tick completes nothing, so health stays at 10.
        host.tick();
        assertEquals(10.0F, host.player.getHealth());

        // With the end time zeroed, the next tick completes the run: health rises by 4 to 14 and a
        // first stage of 1, 2 or 3 percent is shown.
        host.restart(true);
        host.tick();
        assertEquals(14.0F, host.player.getHealth());
        assertEquals(1, told("§c\\[攻撃適応完了 [123]%\\] 対象:Zombie"));
    }

    @Test
    void effectRunTellsEachCompletionOnceAndShakesTheEffectOffAt100() {
        adaptFully("効果適応完了", () -> host.player.addEffect(new MobEffectInstance(MobEffects.POISON)));
        // Every run adds one start and one completion message, so the two counts match, and 100%
        // appears once.
        int completions = told("§b\\[効果適応完了 \\d+%\\] 対象:Poison");
        assertEquals(told("§b\\[効果適応開始\\] Poison"), completions);
        assertEquals(1, told(".*100%.*"));
        // The run that reaches 100% leaves the poison in place until a later tick.
        assertTrue(host.player.hasEffect(MobEffects.POISON));

        host.tick();
        assertFalse(host.player.hasEffect(MobEffects.POISON));
        // Once adapted, new poison is taken off as it is added and starts no run, so the start
        // count is unchanged.
        host.player.addEffect(new MobEffectInstance(MobEffects.POISON));
        assertFalse(host.player.hasEffect(MobEffects.POISON));
        assertEquals(completions, told("§b\\[効果適応開始\\] Poison"));
    }

    @Test
    void hurtStartsOneRunAgainstLivingAttackersAndFallsAndNoneForOtherDamage() {
        // The second round finds both runs pending and starts none.
        for (int hit = 0; hit < 2; hit++) {
            host.hurt(host.player, "mob_attack", host.zombie, 10.0F);
            host.hurt(host.player, "fall", null, 10.0F);
        }
        // Magic has no living attacker and starts no run, so its damage passes unscaled and adds
        // no message.
        assertEquals(10.0F, host.hurt(host.player, "magic", null, 10.0F));
        assertEquals(List.of("§a[防御適応開始] 対象:Zombie", "§2[環境適応開始] 対象:落下"), host.player.messages);
    }

    @Test
    void stagesScaleDamageAndAdaptedAnswersTrueOnlyAt100() {
        // Used only for the isEnvironmentAdapted checks.
        DamageSource fall = new DamageSource(DamageTypes.f_268671_, null);
        host.attack(host.player, host.zombie);
        host.hurt(host.player, "mob_attack", host.zombie, 10.0F);
        host.hurt(host.player, "fall", null, 10.0F);
        // One run each of attack, defense and environment completes here.
        host.restart(true);
        host.tick();

        // Stages scale damage by percent: at an attack stage of 3 the player's 10 becomes 10 ×
        // 1.03 = 10.3, and a defense or environment stage of 3 makes the player take 9.7.
        assertEquals(10.0F * (1 + stage("攻撃適応完了") / 100.0F), host.hurt(host.zombie, "player_attack", host.player, 10.0F), 1e-4);
        assertEquals(10.0F * (1 - stage("防御適応完了") / 100.0F), host.hurt(host.player, "mob_attack", host.zombie, 10.0F), 1e-4);
        assertEquals(10.0F * (1 - stage("環境適応完了") / 100.0F), host.hurt(host.player, "fall", null, 10.0F), 1e-4);
        assertFalse(AdaptationManager.isAttackAdapted(host.player, host.zombie));
        assertFalse(AdaptationManager.isDefenseAdapted(host.player, host.zombie));
        assertFalse(AdaptationManager.isEnvironmentAdapted(host.player, fall));

        // Only after each kind reaches 100% do all three report adapted.
        adaptFully("攻撃適応完了", () -> host.attack(host.player, host.zombie));
        adaptFully("防御適応完了", () -> host.hurt(host.player, "mob_attack", host.zombie, 10.0F));
        adaptFully("環境適応完了", () -> host.hurt(host.player, "fall", null, 10.0F));
        assertTrue(AdaptationManager.isAttackAdapted(host.player, host.zombie));
        assertTrue(AdaptationManager.isDefenseAdapted(host.player, host.zombie));
        assertTrue(AdaptationManager.isEnvironmentAdapted(host.player, fall));
    }

    @Test
    void recordsComeBackAfterARestartAndRunsWhoseEndPassedMeanwhileComplete() throws Exception {
        // Not in the level, so its own defense run never completes and the player's attack stage shows alone.
        LivingEntity otherZombie = new LivingEntity(new EntityType("Zombie"), host.server.m_129783_());
        Runnable hits = () -> {
            host.hurt(otherZombie, "player_attack", host.player, 10.0F);
            host.hurt(host.player, "mob_attack", host.zombie, 10.0F);
            host.hurt(host.player, "fall", null, 10.0F);
        };
        Runnable startRuns = () -> {
            host.attack(host.player, host.zombie);
            hits.run();
            host.player.addEffect(new MobEffectInstance(MobEffects.POISON));
        };
        startRuns.run();
        host.restart(true);
        host.tick();
        // Stages after one completed run of each kind, compared with the stages after the
        // restarts.
        int attack = stage("攻撃適応完了"), defense = stage("防御適応完了"), environment = stage("環境適応完了");
        // Starts a second run of each kind, left pending across the next restart.
        startRuns.run();

        // The ends have not passed, so the pending runs come back from the save: starting again
        // adds no messages and the tick completes none.
        host.restart(false);
        startRuns.run();
        host.tick();
        // Four starts, four completions and four second starts make 12; otherZombie is not a
        // ServerPlayer and is shown nothing.
        assertEquals(12, host.player.messages.size());
        assertEquals(10.0F * (1 + attack / 100.0F), host.hurt(otherZombie, "player_attack", host.player, 10.0F), 1e-4);
        assertEquals(10.0F * (1 - defense / 100.0F), host.hurt(host.player, "mob_attack", host.zombie, 10.0F), 1e-4);
        assertEquals(10.0F * (1 - environment / 100.0F), host.hurt(host.player, "fall", null, 10.0F), 1e-4);

        // Each hit brings its run's end one or two seconds nearer, down to one second away.
        for (int hit = 0; hit < 60; hit++) hits.run();
        // Past the nearest end the hits can bring each run to, so the next tick completes the
        // three hit runs, while the poison run, never hit, stays pending.
        Thread.sleep(1100);
        host.restart(false);
        host.tick();
        assertTrue(stage("攻撃適応完了") > attack);
        assertTrue(stage("防御適応完了") > defense);
        assertTrue(stage("環境適応完了") > environment);
        // Only the first effect run has completed.
        assertEquals(1, told("§b\\[効果適応完了 .*"));
    }

    /** Starts runs of one kind and lets each end, until the player is told the label at 100%. */
    void adaptFully(String label, Runnable start) {
        // Capped at 100 runs; if 100% is never shown it returns anyway and the caller's asserts
        // decide.
        for (int run = 0; run < 100 && told(".*" + label + " 100%.*") == 0; run++) {
            start.run();
            host.restart(true);
            host.tick();
        }
    }

    /** The stage in the last completion the player was told of, for the label. */
    int stage(String label) {
        // Throws if no message has the label; the regex keeps the digits before the percent sign,
        // so a last message ending in the label and " 7%" gives 7.
        String last = host.player.messages.stream().filter(m -> m.contains(label)).reduce((a, b) -> b).orElseThrow();
        return Integer.parseInt(last.replaceAll(".*" + label + " (\\d+)%.*", "$1"));
    }

    /**
     * String.matches needs the whole message to match, hence the leading and trailing .* in
     * callers' patterns.
     */
    int told(String pattern) {
        return (int) host.player.messages.stream().filter(m -> m.matches(pattern)).count();
    }
}
