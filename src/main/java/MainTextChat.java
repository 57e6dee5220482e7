/**
 * Holds one chat line with its sender, channel, display layout fields and timestamp, and turns the
 * timestamp into a short relative age label for display.
 */
public final class MainTextChat {
   public String text;
   public String name;
   public String timeText;
   public String tag;
   public byte type;
   public byte channel;
   public byte kind;
   public byte status;
   public byte level;
   public long timeStamp;
   public short index;
   public short order;
   // bubble alignment/colour code, font colour, number of wrapped lines, message flag (-1 none)
   public byte align;
   public byte color;
   public byte lineCount;
   public byte flag = -1;
   // member that wrote the line
   public int memberId;

   public MainTextChat() {
   }

   /**
    * Channel, index and timeStamp start at −1 to mark them as unset.
    */
   public MainTextChat(String text, byte type) {
      this.name = Language.NULL;
      this.timeText = Language.NULL;
      this.channel = -1;
      this.level = 0;
      this.timeStamp = -1L;
      this.index = -1;
      this.text = text;
      this.type = type;
   }

   public final void updateTimeText() {
      long seconds;
      // Ages under a minute still show as 1 minute; under a day, hours and minutes show, so 5000 s
      // gives 1 hour and 23 minutes; under a week shows whole days; older lines get oldText.
      if ((seconds = (GameCanvas.timeNow - this.timeStamp) / 1000L) < 60L) {
         this.timeText = "1" + Language.minuteUnit;
      } else if (seconds < 3600L) {
         this.timeText = seconds / 60L + Language.minuteUnit;
      } else if (seconds < 86400L) {
         this.timeText = seconds / 3600L + Language.hourUnit + " " + seconds % 3600L / 60L + Language.minuteUnit;
      } else if (seconds < 604800L) {
         this.timeText = seconds / 86400L + " " + Language.dayUnit;
      } else {
         this.timeText = Language.oldText;
      }
   }
}
