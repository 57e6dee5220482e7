public class Effect_Map {
}
