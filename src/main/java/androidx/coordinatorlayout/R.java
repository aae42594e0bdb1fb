package androidx.coordinatorlayout;

public final class R {
    private R() {
    }

    public static final class id {

        private id() {
        }

        public static int bottom = 0x7f090065;
        public static int end = 0x7f0900c4;
        public static int left = 0x7f09010b;
        public static int none = 0x7f090166;
        public static int right = 0x7f09019b;
        public static int start = 0x7f0901d5;
        public static int top = 0x7f090206;
    }

    public static final class attr {

        private attr() {
        }

        public static int coordinatorLayoutStyle = 0x7f04014c;
        public static int keylines = 0x7f040266;
        public static int layout_anchor = 0x7f040272;
        public static int layout_anchorGravity = 0x7f040273;
        public static int layout_behavior = 0x7f040274;
        public static int layout_dodgeInsetEdges = 0x7f0402a5;
        public static int layout_insetEdge = 0x7f0402af;
        public static int layout_keyline = 0x7f0402b0;
        public static int statusBarBackground = 0x7f040407;
    }

    public static final class styleable {

        private styleable() {
        }

        public static int[] CoordinatorLayout = new int[]{
                0x7f040266,
                0x7f040407
        };
        public static int CoordinatorLayout_keylines = 0;
        public static int CoordinatorLayout_statusBarBackground = 1;
        public static int[] CoordinatorLayout_Layout = new int[]{
                0x010100b3,
                0x7f040272,
                0x7f040273,
                0x7f040274,
                0x7f0402a5,
                0x7f0402af,
                0x7f0402b0
        };
        public static int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static int CoordinatorLayout_Layout_layout_anchor = 1;
        public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static int CoordinatorLayout_Layout_layout_behavior = 3;
        public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static int CoordinatorLayout_Layout_layout_keyline = 6;
    }

    public static final class style {

        private style() {
        }

        public static int Widget_Support_CoordinatorLayout = 0x7f1304f6;
    }
}
