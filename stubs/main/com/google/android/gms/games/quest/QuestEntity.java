/*
 * Stand-in for Google Play games services (not served): the quest as the services keep it. It
 * parcels as its id and comes back as the quest the services hold.
 */
package com.google.android.gms.games.quest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.Games;

public class QuestEntity implements Quest, Parcelable {

    public static final Parcelable.Creator<QuestEntity> CREATOR = new Parcelable.Creator<QuestEntity>() {
        @Override
        public QuestEntity createFromParcel(Parcel in) {
            return Games.Quests.find(in.readString());
        }

        @Override
        public QuestEntity[] newArray(int size) {
            return new QuestEntity[size];
        }
    };

    private final String questId;
    private final String name;
    private final String description;
    final Milestone milestone;
    private final long startTimestamp = System.currentTimeMillis();
    int state = STATE_OPEN;

    QuestEntity(String questId, String name, String description, Milestone milestone) {
        this.questId = questId;
        this.name = name;
        this.description = description;
        this.milestone = milestone;
    }

    @Override
    public String getQuestId() {
        return questId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public Milestone getCurrentMilestone() {
        return milestone;
    }

    /** The quest has no images here. */
    @Override
    public String getIconImageUrl() {
        return null;
    }

    @Override
    public String getBannerImageUrl() {
        return null;
    }

    @Override
    public long getStartTimestamp() {
        return startTimestamp;
    }

    /** -1: the quest does not end. */
    @Override
    public long getEndTimestamp() {
        return -1;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(questId);
    }
}
