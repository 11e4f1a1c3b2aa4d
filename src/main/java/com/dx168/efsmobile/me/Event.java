/*
 * Groups the app's message types as static nested classes, as the existing notes call them
 * messages. Most have no fields, so the class itself is the whole message. Three of them,
 * UploadAvatarEvent, LoginEvent and WxLoginEvent, carry one public field set by their only
 * constructor.
 */
package com.dx168.efsmobile.me;

public class Event {

    /**
     * 跳转到行情的消息
     */
    public static class JumpToQuoteEvent {
    }

    /**
     * 跳转到直播的消息
     */
    public static class JumpToLiveEvent {
    }

    /**
     * 跳转到首页的消息
     */
    public static class JumpToHomeEvent {
    }

    public static class UploadAvatarEvent {
        /**
         * The path is stored exactly as given, with no check for null or emptiness.
         */
        public String avatarPath;

        public UploadAvatarEvent(String avatarPath) {
            this.avatarPath = avatarPath;
        }
    }

    public static class LoginEvent {
        /**
         * The false initializer never survives, because the only constructor always overwrites it
         * with the argument.
         */
        public boolean loginSuccess = false;

        public LoginEvent(boolean loginSuccess) {
            this.loginSuccess = loginSuccess;
        }
    }

    public static class WxLoginEvent {
        /**
         * The code string is kept as passed in, null included. Nothing here validates it.
         */
        public String code;

        public WxLoginEvent(String code) {
            this.code = code;
        }
    }

    public static class JumpToTradeEvent {
    }

    public static class JumpToSignEvent {
    }

    /**
     * Like the other field-free types, a LogoutEvent instance carries no detail. Receivers react
     * to the type alone.
     */
    public static class LogoutEvent {
    }

    public static class TokenExpireEvent {
    }


    // 展示手势登陆
    public static class ShowGestureEvent {
    }

    // 设置手势密码
    public static class SetGestureEvent {
    }

    // 关闭手势
    public static class CloseGestureEvent {
    }

    public static class UpdateGlobalSettingEvent {
    }

    public static class GetEasychatErrorEvent {
    }

    public static class ChangeHostEvent {
    }

    public static class ClearCacheEvent {
    }

    public static class HandleLoginEvent {
    }
}
