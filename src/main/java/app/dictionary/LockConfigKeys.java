/*
 * Dictionary codes passed as lockConfigs to loadLockSwitches, which keys its result map by them;
 * AppLiveChatUrl and ResortsUrl match the codes requested by loadLiveChatUrl and loadResortsUrl.
 */
package app.dictionary;

public interface LockConfigKeys {
    String redPackageLock = "RedPackageLock";
    String insuranceLock = "InsuranceLock";
    String reductLock = "ReductLock";
    String appLiveChatUrl = "AppLiveChatUrl";
    String enableTourArea = "EnableTourArea";
    String enableTrainPort = "EnableTrainPort";
    String enableGrabTrainTicket = "EnableGrabTrainTicket";
    String enableMyCard = "EnableMyCard";
    String enableRegularExpressBus = "EnableRegularExpressBus";
    String homeQuickEntrance = "HomeQuickEntrance";
    String resortsUrl = "ResortsUrl";
    String cmccLoginLock = "CMCCLoginLock";
}
