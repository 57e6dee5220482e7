public class MonsterWalk extends MainMonster {
}
