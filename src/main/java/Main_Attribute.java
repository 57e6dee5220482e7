/**
 * Groups an attribute id, numeric value and display name with its MainInfoItem entries.
 */
public final class Main_Attribute {
   public short id;
   public short value;
   public String name;
   public MainInfoItem[] infos;

   public Main_Attribute(short id, short value, String name, MainInfoItem[] infos) {
      this.id = id;
      this.value = value;
      this.name = name;
      this.infos = infos;
   }
}
