/*
 * One parsed DialogueDraw item: a type code (2, 3 or 4) with its character or colour value.
 */
package unnamed;

class Token {
    int type;
    int value;
    private final DialogueDraw owner;

    public Token(DialogueDraw dlg, int type, int value) {
        this.owner = dlg;
        this.type = type;
        this.value = value;
    }
}
