/*
 * Stand-in for Google Play games services (not served): loaded achievements.
 */
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.Collection;

public class AchievementBuffer extends AbstractDataBuffer<Achievement> {
    public AchievementBuffer(Collection<Achievement> achievements) {
        super(achievements);
    }
}
