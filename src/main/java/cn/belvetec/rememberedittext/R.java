package cn.belvetec.rememberedittext;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static final int popup_window_hide = 0x7f01000c;
        public static final int popup_window_show = 0x7f01000d;
    }

    public static final class attr {
        private attr() {}

        public static final int autoFill = 0x7f02002f;
        public static final int autoSave = 0x7f020030;
        public static final int deleteIcon = 0x7f02006c;
        public static final int dropDownIcon = 0x7f020077;
        public static final int dropUpIcon = 0x7f020079;
        public static final int rememberCount = 0x7f020100;
        public static final int rememberId = 0x7f020101;
    }

    public static final class color {
        private color() {}

        public static final int material_blue_grey_800 = 0x7f040033;
        public static final int material_blue_grey_900 = 0x7f040034;
        public static final int material_blue_grey_950 = 0x7f040035;
        public static final int material_deep_teal_200 = 0x7f040036;
        public static final int material_deep_teal_500 = 0x7f040037;
    }

    public static final class dimen {
        private dimen() {}

        public static final int remember_item_height = 0x7f05006a;
    }

    public static final class drawable {
        private drawable() {}

        public static final int drop_down_bg = 0x7f060056;
        public static final int ic_delete = 0x7f060058;
        public static final int ic_drop_down = 0x7f060059;
        public static final int ic_drop_up = 0x7f06005a;
    }

    public static final class id {
        private id() {}

        public static final int popupContent = 0x7f070061;
        public static final int popupDelete = 0x7f070062;
        public static final int popupWrapper = 0x7f070063;
    }

    public static final class layout {
        private layout() {}

        public static final int item_remember_cache_list = 0x7f090021;
    }

    public static final class style {
        private style() {}

        public static final int RememberEditTextPopupWindowAnim = 0x7f0c00ab;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] RememberEditText = { 0x7f02002f, 0x7f020030, 0x7f02006c, 0x7f020077, 0x7f020079, 0x7f020100, 0x7f020101 };
        public static final int RememberEditText_autoFill = 0;
        public static final int RememberEditText_autoSave = 1;
        public static final int RememberEditText_deleteIcon = 2;
        public static final int RememberEditText_dropDownIcon = 3;
        public static final int RememberEditText_dropUpIcon = 4;
        public static final int RememberEditText_rememberCount = 5;
        public static final int RememberEditText_rememberId = 6;
    }
}
