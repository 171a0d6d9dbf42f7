package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the TT ad SDK's ad request.
 */
public class AdSlot {
    String codeId;
    int orientation;
    String rewardName;
    int rewardAmount;
    float width;
    float height;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
