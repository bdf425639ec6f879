/*
 * Stand-in for Google Play games services (not served): loaded quests.
 */
package com.google.android.gms.games.quest;

import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.Collection;

public class QuestBuffer extends AbstractDataBuffer<Quest> {
    public QuestBuffer(Collection<Quest> quests) {
        super(quests);
    }
}
