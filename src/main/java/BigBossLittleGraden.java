public class BigBossLittleGraden {
}
