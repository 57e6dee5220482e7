/**
 * A crafting material in the inventory. The constructors fill the inherited item fields and the
 * painted name, and getImage takes the icon from the shared image map. Each command builder
 * returns a new MyVector of commands for one context: inventory, upgrade, shop or chest. The craft
 * command depends on the static craftMaterialIds list, which is read each time commands are built.
 * Whether the upgrade action is offered depends on isStackable and subType.
 */
public final class MainMaterial extends MainItem {

    // material ids that offer the craft command besides 4 and 10
    public static short[] craftMaterialIds;



    /**
     * id and idIcon widen from a signed byte to a short, so this constructor can only give ids
     * from -128 to 127.
     */
    public MainMaterial(byte id, String name, byte itemType, byte idIcon, int price, short levelRequire, byte color) {

        this.id = (short)id;

        this.name = name;

        this.subType = itemType;

        this.idIcon = (short)idIcon;

        this.price = price;

        this.Lv_RQ = levelRequire;

        this.variant = color;

        // upgradeLevel is the inherited field, read before this constructor writes it. The painted
        // name gets a " +n" suffix only if that field already holds a positive value; for example,
        // level 3 paints "Ore +3".
        if(this.upgradeLevel > 0) {

            this.namepaint = name + " +" + this.upgradeLevel;

        } else {

            this.namepaint = name;

        }

        // A subType outside itemTypeNames falls back to the default kind name, so a negative or
        // too-large type never indexes out of range.
        if(this.subType >= 0 && this.subType < Language.itemTypeNames.length) {

            this.descText = Language.itemTypeNames[this.subType];

        } else {

            this.descText = Language.defaultTypeName;

        }

    }



    /**
     * Unlike the other constructor, this one sets typeObject, quantity and indexSort but leaves
     * descText (the kind name) unset.
     */
    public MainMaterial(byte id, String name, byte itemType, byte idIcon, short quantity, int price, short levelRequire, byte color) {

        this.typeObject = 7;

        this.id = (short)id;

        this.name = name;

        this.subType = itemType;

        this.idIcon = (short)idIcon;

        this.quantity = quantity;

        this.price = price;

        this.Lv_RQ = levelRequire;

        this.variant = color;

        this.indexSort = 1;

        if(this.upgradeLevel > 0) {

            this.namepaint = name + " +" + this.upgradeLevel;

        } else {

            this.namepaint = name;

        }

    }



    @Override
    public final MainImage getImage() {

        return ObjectData.getImage(this.idIcon, ObjectData.imgMap9, (short)6500);

    }



    @Override
    public final MyVector buildCommands(byte type) {

        // Each call builds a new vector; a type other than 0, 1, 2 or 5 yields an empty one.
        MyVector commands = new MyVector();

        if(type == 0) {

            commands.addElement(GameCanvas.tabInven.cmdUseOne);

        } else if(type == 1) {

            commands.addElement(GameCanvas.tabInven.cmdDropAll);

        } else if(type == 2) {

            commands.addElement(GameCanvas.tabInven.cmdSelectAll);

            commands.addElement(GameCanvas.tabInven.cmdDropOne);

        } else if(type == 5) {

            // Only materials 4 and 10 or those listed as craft materials can be crafted
            boolean found = false;

            // Ids 4 and 10 qualify even while craftMaterialIds is still null. Otherwise a linear
            // search stops at the first match; for example, id 7 with the list {3, 7} is found on
            // the second entry.
            if(this.id == 4 || this.id == 10) {

                found = true;

            } else if(craftMaterialIds != null) {

                for(int i = 0; i < craftMaterialIds.length; ++i) {

                    if(this.id == craftMaterialIds[i]) {

                        found = true;

                        break;

                    }

                }

            }



            if(found) {

                commands.addElement(GameCanvas.tabInven2.cmdSetTwo);

            }

        }



        return commands;

    }



    @Override
    public final MyVector getUpgradeCommands() {

        // Returns null, not an empty vector, for materials that are not stackable (subType 2 or 4)
        // and not of subType 3 or 7. Callers get an empty vector when no upgrade screen instance
        // exists.
        if(!this.isStackable() && this.subType != 3 && this.subType != 7) {

            return null;

        } else {

            MyVector commands = new MyVector();

            if(ScreenUpgrade.instance != null) {

                commands.addElement(ScreenUpgrade.instance.cmdAction);

            }



            return commands;

        }

    }



    @Override
    public final MyVector buildShopCommands(byte type) {

        MyVector commands;

        (commands = new MyVector()).addElement(TabShop.cmdSell);

        return commands;

    }



    @Override
    public final MyVector getCommands() {

        MyVector commands;

        (commands = new MyVector()).addElement(TabChest.cmdSetChestItem);

        commands.addElement(TabChest.cmdMaterial);

        return commands;

    }



    @Override
    public final void drawItem(mGraphics graphics, int x, int y, int anchor) {

        // The base item is drawn first so drawExtra paints over it.
        super.drawItem(graphics, x, y, anchor);

        this.drawExtra(graphics, x, y);

    }



    @Override
    public final boolean isStackable() {

        return this.subType == 2 || this.subType == 4;

    }

}
