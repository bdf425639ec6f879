/*
 * Connects Google Play Games quests to SocialGamingManager events. QuestListener gets completion
 * callbacks from the games API and passes them to every registered GooglePlayQuests, which reports
 * the quest's details and then a completion event. Loading, accepting and claiming go through
 * Games.Quests with callback objects that receive this instance. The quest UI is started for
 * result under the backend's quest activity code, and handleActivityResult processes its return.
 * Quest and milestone states are turned into framework integers by mapQuestState.
 */
package com.hg.framework;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.quest.Milestone;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestEntity;
import com.google.android.gms.games.quest.QuestUpdateListener;
import com.hg.framework.manager.SocialGamingManager;

import java.util.ArrayList;

class GooglePlayQuests
{
	/**
	 * One listener can fan out to several modules; each receives every completed quest.
	 */
	static class QuestListener implements QuestUpdateListener
	{
		static boolean enabled = false;
		
		private boolean debugLogging = false;
		/**
		 * addListener rejects null and duplicates, so no module is notified twice for one quest.
		 */
		private ArrayList<GooglePlayQuests> listeners = new ArrayList<GooglePlayQuests>();
		
		QuestListener(boolean debugLogging)
		{
			this.debugLogging = debugLogging;
		}

		void addListener(GooglePlayQuests module)
		{
			if ((!listeners.contains(module)) && (module != null))
			{
				listeners.add(module);
			}
		}
		
		void removeListener(GooglePlayQuests module)
		{
			listeners.remove(module);
		}
		
		@Override
		public void onQuestCompleted(Quest quest)
		{
			// A null quest is ignored before any logging or forwarding.
			if (quest == null) return;
			
			if (debugLogging)
			{
				StringBuilder log = new StringBuilder();
				log.append("SocialGamingBackendGooglePlay(): onQuestCompleted()\n");
				log.append("    QuestID: ").append(quest.getQuestId()).append("\n");
				log.append("    Name: ").append(quest.getName()).append("\n");
				log.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
				FrameworkWrapper.logDebug(log.toString());
			}
			
			for(GooglePlayQuests module : listeners)
			{
				module.notifyQuestCompleted(quest);
			}
		}
	}
	
	/**
	 * Supplies the module identifier, API client and activity request codes used by every call
	 * below.
	 */
	SocialGamingBackendGooglePlay backend = null;
	boolean debugLogging = false;
	
	GooglePlayQuests(SocialGamingBackendGooglePlay backend, boolean debugLogging)
	{
		this.backend = backend;
		this.debugLogging = debugLogging;
	}
	
	// Maps the milestone and quest state to the framework's quest state value.
	int mapQuestState(Quest quest)
	{
		// Milestone state wins over quest state: an accepted quest whose milestone is claimed
		// gives 5, not 3. Without a deciding milestone state, quest states map to 1, 2, 3, 4, 6
		// and 7; a null quest or an unlisted state gives 0.
		if (quest != null)
		{
			Milestone milestone = quest.getCurrentMilestone();
			if (milestone != null)
			{
				int state = milestone.getState();
				if (state == Milestone.STATE_COMPLETED_NOT_CLAIMED)
				{
					return 4;
				}
				else if (state == Milestone.STATE_CLAIMED)
				{
					return 5;
				}
			}
			switch (quest.getState())
			{
				case Quest.STATE_UPCOMING :
				{
					return 1;
				}
				case Quest.STATE_OPEN :
				{
					return 2;
				}
				case Quest.STATE_ACCEPTED :
				{
					return 3;
				}
				case Quest.STATE_COMPLETED :
				{
					return 4;
				}
				case Quest.STATE_EXPIRED :
				{
					return 6;
				}
				case Quest.STATE_FAILED :
				{
					return 7;
				}
			}
		}
		return 0;
	}
	
	/**
	 * Full quest details are fired before the completion event, so listeners know the quest when
	 * completion arrives; a current milestone must exist.
	 */
	private void notifyQuestCompleted(Quest quest)
	{
		notifyQuestReceived(quest);
		
		SocialGamingManager.fireOnQuestCompleted(backend.getModuleIdentifier(),
												 quest.getQuestId(),
												 quest.getCurrentMilestone().getMilestoneId());
	}
	
	/**
	 * The current milestone is dereferenced without a null check, so callers must pass quests that
	 * have one.
	 */
	final void notifyQuestReceived(Quest quest)
	{
		Milestone milestone = quest.getCurrentMilestone();
		
		SocialGamingManager.fireOnQuestReceived(backend.getModuleIdentifier(),
												quest.getQuestId(),
												quest.getName(),
												quest.getDescription(),
												milestone.getMilestoneId(),
												milestone.getCurrentProgress(),
												milestone.getTargetProgress(),
												quest.getIconImageUrl(),
												quest.getBannerImageUrl(),
												quest.getStartTimestamp(),
												quest.getEndTimestamp(),
												mapQuestState(quest),
												milestone.getCompletionRewardData());
	}
	
	/**
	 * Quests in every state are requested; results go to QuestsLoadCallback with this instance.
	 */
	void loadQuests()
	{
		Games.Quests.load(backend.getApiClient(),
						  Quest.QUEST_STATE_ALL,
						  1,
						  false).setResultCallback(new QuestsLoadCallback(this));
	}
	
	/**
	 * The UI-closed event is fired for every result code, before any quest handling.
	 */
	void handleActivityResult(int resultCode, Intent data)
	{
		if (debugLogging)
		{
			StringBuilder log = new StringBuilder();
			log.append("SocialGamingBackendGooglePlay(").append(backend.getModuleIdentifier()).append("): onActivityResult()\n");
			log.append("    StatusCode: ").append(resultCode).append("\n");
			log.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logDebug(log.toString());
		}
		
		SocialGamingManager.fireOnSocialGamingUIClosed(backend.getModuleIdentifier());
		
		if (resultCode == Activity.RESULT_OK)
		{
			// On RESULT_OK the returned Intent must carry extras with a "quest" parcelable;
			// accepted quests are reported, completed ones have their current milestone claimed.
			QuestEntity quest = data.getExtras().getParcelable("quest");
			if (quest != null)
			{
				int questState = quest.getState();
				if (questState == Quest.STATE_ACCEPTED)
				{
					notifyQuestReceived(quest);
					SocialGamingManager.fireOnQuestAccepted(backend.getModuleIdentifier(), quest.getQuestId());
				}
				else if (questState == Quest.STATE_COMPLETED)
				{
					claimMilestone(quest.getQuestId(), quest.getCurrentMilestone().getMilestoneId());
				}
			}
		}		
	}
	
	/**
	 * Unlike handleActivityResult, details are fired for every non-null quest, whatever its state.
	 */
	void handleQuestUpdate(Quest quest)
	{
		if (quest != null)
		{
			notifyQuestReceived(quest);
			int questState = quest.getState();
			if (questState == Quest.STATE_ACCEPTED)
			{
				SocialGamingManager.fireOnQuestAccepted(backend.getModuleIdentifier(), quest.getQuestId());
			}
			else if (questState == Quest.STATE_COMPLETED)
			{
				claimMilestone(quest.getQuestId(), quest.getCurrentMilestone().getMilestoneId());
			}
		}
	}
	
	/**
	 * A null or empty id, or an exception thrown while starting the call, fires the failure event
	 * right away; otherwise QuestAcceptCallback reports the result.
	 */
	void acceptQuest(String questId)
	{
		if ((questId != null) && (questId.length() != 0))
		{
			try
			{
				Games.Quests.accept(backend.getApiClient(), questId).setResultCallback(new QuestAcceptCallback(this, questId));
			}
			catch (Exception e)
			{
				SocialGamingManager.fireOnFailedToAcceptQuest(backend.getModuleIdentifier(), questId);
			}
		}
		else
		{
			SocialGamingManager.fireOnFailedToAcceptQuest(backend.getModuleIdentifier(), questId);
		}
	}
	
	/**
	 * No result callback is attached, so success or failure is never reported.
	 */
	void incrementEvent(String eventId, int incrementBy)
	{
		Games.Events.increment(backend.getApiClient(), eventId, incrementBy);
	}
	
	/**
	 * Both ids must be non-empty; otherwise failure is fired and no API call is made.
	 */
	void claimMilestone(String questId, String milestoneId)
	{
		if ((questId == null) || (questId.length() == 0) ||
			(milestoneId == null) || (milestoneId.length() == 0))
		{
			SocialGamingManager.fireOnFailedToClaimQuest(backend.getModuleIdentifier(), questId, milestoneId);
			return;
		}
		
		Games.Quests.claim(backend.getApiClient(), questId, milestoneId).setResultCallback(new QuestClaimCallback(this, questId, milestoneId));
	}
	
	/**
	 * A non-empty id opens that single quest; otherwise the list of quests in every state is
	 * shown.
	 */
	void showQuests(String questId)
	{
		Intent intent = null;
		if ((questId != null) && (questId.length() != 0))
		{
			intent = Games.Quests.getQuestIntent(backend.getApiClient(), questId);
		}
		else
		{
			intent = Games.Quests.getQuestsIntent(backend.getApiClient(), Quest.QUEST_STATE_ALL);
		}
		
		Activity activity = FrameworkWrapper.getActivity();
		activity.startActivityForResult(intent, backend.getQuestsActivityCode());
	}
}
