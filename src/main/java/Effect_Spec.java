public class Effect_Spec extends MainEffect {
}
