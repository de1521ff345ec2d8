package com.mobile.app.writer.shoujiguishudi;

public final class R {
    public static final class attr {
    	public static final int backgroundColor=0x7f010000;
		public static final int textColor=0x7f010001;
		public static final int testing=0x7f010002;
		public static final int refreshInterval=0x7f010003;
    }
    public static final class drawable {
        public static final int divider=0x7f020000;
        public static final int icon=0x7f020001;
    }
    public static final class id {
        public static final int bt_import_mobile_number=0x7f050002;
        public static final int bt_search_mobile_number=0x7f050003;
        public static final int edtxt_mobile_number=0x7f050001;
        public static final int lv_call_log=0x7f050000;
        public static final int txt_mobile_number_areacode=0x7f050007;
        public static final int txt_mobile_number_place=0x7f050005;
        public static final int txt_mobile_number_type=0x7f050006;
        public static final int txt_mobile_number_zipcode=0x7f050008;
        public static final int txt_searched_mobile_number=0x7f050004;
        public static final int txtv_calllog_number=0x7f05000a;
        public static final int txtv_calllog_type=0x7f050009;
    }
    public static final class layout {
        public static final int activity_call_log=0x7f030000;
        public static final int activity_shoujihaoma=0x7f030001;
        public static final int calllog_item=0x7f030002;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int hello=0x7f040000;
    }
    public static final class styleable {
    	public static final int[] com_wooboo_adlib_android_WoobooAdView = { 0x7f010000,
			0x7f010001, 0x7f010002, 0x7f010003 };
        public static final int com_wooboo_adlib_android_WoobooAdView_backgroundColor = 0;
		public static final int com_wooboo_adlib_android_WoobooAdView_textColor = 1;
		public static final int com_wooboo_adlib_android_WoobooAdView_testing = 2;
		public static final int com_wooboo_adlib_android_WoobooAdView_refreshInterval = 3;
    }
}
