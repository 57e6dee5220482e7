public class NPC extends MainObject {
}
