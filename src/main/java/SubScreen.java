/**
 * Keeps a panel rectangle and a type byte, makes resetState put GameCanvas into screen mode and
 * state 2, and arranges a vector of iCommand buttons in two columns centred on the panel. One
 * layout overload stacks rows upward from the panel's bottom edge, shifted by a caller padding;
 * the other places every button on one line at the canvas bottom. Both clear every command's
 * selection and, without touch input, highlight the first command.
 */
public class SubScreen extends mGameCanvas {

    
    public int x;
    public int y;
    public int width;
    public int height;    
    public int padding;
    public int rowHeight;
    public byte type;
    /**
     * Both are rewritten by each layout call: spacing is the gap between the two columns (0 or
     * 10), startX the left column position.
     */
    private int spacing;
    private int startX;

    public SubScreen(byte type) {
        this.type = type;
    }

    @Override
    public  void paint(mGraphics graphics) {        
        
    }

    @Override
    public final void resetState() {
        GameCanvas.screenMode = 2;
        GameCanvas.screenState = 2;
    }
    
    @Override
    public void commandPointer(int tag, int subTag) {
        
    }
    
    // Places the commands two per row near the bottom of this screen; a third command is centred.
    public void layout(int bottomPadPx, MyVector command) {        
        if (command != null && command.size() > 0) {
            int numCmd = command.size(); 
            
            // One command sits at x + width / 2; with more, column i % 2 adds defaultW + spacing
            // to startX, so the two columns lie defaultW / 2 + 5 either side of that centre.
            if (numCmd == 1) {
                startX = x + width / 2;
                spacing = 0;
            } else {
                spacing = 10;
                startX = x + width / 2 - spacing / 2 - iCommand.defaultW / 2;
            }
            
            for (int i = 0; i < numCmd; i++) {
                iCommand j = (iCommand) command.elementAt(i);
                j.isSelect = false;
                
                // With three commands the third gets its own centred row; its y works out to y +
                // height - defaultH / 2 + 2, exactly defaultH + 5 below the first row.
                if (numCmd == 3 && i == 2) {
                    int centerY = y + this.height - iCommand.defaultH - (numCmd - 1) / 2 * (iCommand.defaultH + 5) + iCommand.defaultH / 2 + 2 + i / 2 * (iCommand.defaultH + 5);
                    j.setCommand(x + width / 2, centerY + bottomPadPx - 5, (FrameImage) null, j.text);
                } else {
                    // (numCmd - 1) / 2 lifts the first row by whole button heights and each pair i
                    // / 2 drops by defaultH + 5; with four commands the rows sit at y + height - 3
                    // * defaultH / 2 - 3 and defaultH + 5 lower, before bottomPadPx - 5 is added.
                    int btnY = y + this.height - iCommand.defaultH / 2 - ((numCmd - 1) / 2 * iCommand.defaultH + 5) + 2 + i / 2 * (iCommand.defaultH + 5);
                    j.setCommand(startX + i % 2 * (iCommand.defaultW + spacing), btnY + bottomPadPx - 5, (FrameImage) null, j.text);
                }
                
                if (i == 0 && !GameCanvas.isTouch) {
                    j.isSelect = true;                
                }
            }
        }
    }
    
    // Places the commands along the bottom edge of the canvas.
    public final void layout(MyVector command) {
        if (command != null && command.size() > 0) {
            int n = command.size();
           
            if (n == 1) {
                startX = x + width / 2;
                spacing = 0;
            } else {
                spacing = 10;
                startX = x + width / 2 - spacing / 2 - iCommand.defaultW / 2;
            }
           
            for (int j = 0; j < n; ++j) {
                iCommand icommand = (iCommand)command.elementAt(j);
                icommand.isSelect = false;
                // Every command gets the same y, MotherCanvas.h - defaultH / 2 + 2; apart from the
                // third of three, which takes the centre, they alternate between the two columns
                // by j % 2.
                if (n == 3 && j == 2) {                    
                    icommand.setCommand(x + width / 2, MotherCanvas.h - iCommand.defaultH / 2 + 2,
                            (FrameImage)null, icommand.text);                        
                } else {                    
                    icommand.setCommand(startX + j % 2 * (iCommand.defaultW + spacing), MotherCanvas.h - iCommand.defaultH / 2 + 2,
                            (FrameImage)null, icommand.text);                    
                }
                
                if (j == 0 && !GameCanvas.isTouch) {
                    icommand.isSelect = true;
                }
            } 
        }
    }
}
