package me.PM2.AdvancedCrates.utils;

import me.PM2.AdvancedCrates.animations.utils.AnimationHandler;

/**
 * Entry of MonthlyCrate.getContrabandBlockProtection() while a Contraband animation runs: the
 * animation and the facing of its fake ender chest, so CrateHitListener can resend the block and
 * its open packet to a viewer who clicks it.
 */
public class RepeatingTaskHelper {

    private final AnimationHandler animationHandler;
    private final byte direction;

    public RepeatingTaskHelper(AnimationHandler animationHandler, byte direction) {
        this.animationHandler = animationHandler;
        this.direction = direction;
    }

    public AnimationHandler getAnimationHandler() {
        return animationHandler;
    }

    /**
     * Block data of the ender chest: 2 north, 3 south, 4 west, 5 east.
     */
    public byte getDirection() {
        return direction;
    }
}
