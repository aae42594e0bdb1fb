package capacitor.cordova.android.plugins;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int ic_action_next_item = 0x7f080116;
        public static int ic_action_previous_item = 0x7f080117;
        public static int ic_action_remove = 0x7f080118;

        private drawable() {
        }
    }

    public static final class layout {
        public static int biometric_activity = 0x7f0c001d;

        private layout() {
        }
    }

    public static final class style {
        public static int TransparentTheme = 0x7f130307;

        private style() {
        }
    }

    public static final class xml {

        private xml() {
        }

        public static int mobileprotect = 0x7f150006;
    }
}
