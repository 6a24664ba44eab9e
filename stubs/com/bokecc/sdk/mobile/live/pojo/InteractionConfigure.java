// Stand-in for the bokecc live SDK (not served here): a room's interaction switches (a value above 0 = on).
package com.bokecc.sdk.mobile.live.pojo;

public class InteractionConfigure {

    /**
     * Nothing in this stub sets these fields, so every switch reads 0 (off) and both nested
     * objects are null. In the SDK, these values come from the room's configuration.
     */
    private int voteSwitch;
    private int redEnvelopesSwitch;
    private int inviteSwitch;
    private int liveCommerce;
    private int likeSwitch;
    private Questionnaire questionnaire;
    private GiftConfigure giftConfigure;

    public int getVoteSwitch() {
        return voteSwitch;
    }

    public int getRedEnvelopesSwitch() {
        return redEnvelopesSwitch;
    }

    public int getInviteSwitch() {
        return inviteSwitch;
    }

    public int getLiveCommerce() {
        return liveCommerce;
    }

    public int getLikeSwitch() {
        return likeSwitch;
    }

    public Questionnaire getQuestionnaire() {
        return questionnaire;
    }

    public GiftConfigure getGiftConfigure() {
        return giftConfigure;
    }

    public static class Questionnaire {

        private int questionnaireSwitch;
        private int sendMode;
        private String activityCode;
        private String formCode;

        public int getSwitch() {
            return questionnaireSwitch;
        }

        public int getSendMode() {
            return sendMode;
        }

        public String getActivityCode() {
            return activityCode;
        }

        public String getFormCode() {
            return formCode;
        }
    }

    public static class GiftConfigure {

        private int giftSwitch;

        public int getGiftSwitch() {
            return giftSwitch;
        }
    }
}
