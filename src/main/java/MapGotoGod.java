public class MapGotoGod {
}
