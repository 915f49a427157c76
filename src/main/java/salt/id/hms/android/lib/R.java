package salt.id.hms.android.lib;

public final class R {
  private R() {
  }

  public static final class color {
    public static final int black = 0x7f0600c9;

    public static final int white = 0x7f060587;

    private color() {
    }
  }

  public static final class drawable {
    public static final int background_motif = 0x7f0800c1;

    public static final int close_icon = 0x7f0801a6;

    public static final int hms_black = 0x7f080233;

    public static final int hms_color = 0x7f080234;

    public static final int ic_close = 0x7f080296;

    public static final int ic_pause_circle_outline = 0x7f08033b;

    public static final int ic_play_arrow = 0x7f08034a;

    public static final int ic_reply = 0x7f0803aa;

    public static final int langit_musik_logo = 0x7f080410;

    public static final int pause_icon = 0x7f080484;

    public static final int play_icon = 0x7f0804a2;

    private drawable() {
    }
  }

  public static final class font {
    public static final int poppin_semibold = 0x7f090006;

    public static final int poppins_bold = 0x7f090007;

    public static final int poppins_extrabold = 0x7f090008;

    public static final int poppins_light = 0x7f090009;

    public static final int poppins_medium = 0x7f09000a;

    public static final int poppins_regular = 0x7f09000b;

    public static final int poppins_thin = 0x7f09000c;

    private font() {
    }
  }

  public static final class id {
    public static final int barrier = 0x7f0a0125;

    public static final int image_close = 0x7f0a03da;

    public static final int image_hms = 0x7f0a03e4;

    public static final int image_pause = 0x7f0a03e8;

    public static final int image_play = 0x7f0a03e9;

    public static final int image_reply = 0x7f0a03ee;

    public static final int text_external_link = 0x7f0a0b24;

    public static final int text_external_link_description = 0x7f0a0b25;

    public static final int text_message_1 = 0x7f0a0b4a;

    public static final int text_message_2 = 0x7f0a0b4b;

    public static final int text_title = 0x7f0a0b86;

    public static final int text_topic = 0x7f0a0b8f;

    public static final int video_hms = 0x7f0a0d3d;

    public static final int video_view = 0x7f0a0d45;

    public static final int view_bottom = 0x7f0a0d76;

    private id() {
    }
  }

  public static final class layout {
    public static final int activity_broadcast = 0x7f0d001c;

    private layout() {
    }
  }

  public static final class string {
    public static final int default_message_content = 0x7f1301cc;

    public static final int default_message_title = 0x7f1301cd;

    public static final int default_message_topic = 0x7f1301ce;

    public static final int lib_name = 0x7f130367;

    public static final int locked_device_activity = 0x7f1303cb;

    public static final int message_reply = 0x7f130477;

    public static final int open_link = 0x7f130546;

    public static final int open_link_description = 0x7f130547;

    public static final int play_audio = 0x7f1305ab;

    public static final int replay_audio = 0x7f1306c4;

    public static final int stop_audio = 0x7f1307f5;

    public static final int unlocked_device_activity = 0x7f13089b;

    private string() {
    }
  }
}
