/**
 * The client's requests to the game server. Each request is one message: init(command), its
 * arguments written in order, send(). A request goes out on the command number of the message
 * that answers it, where the client has one.
 */
public final class GlobalService extends Cmd_Message {

    /**
     * Held for gI() and stays null until the first call creates it. Every request after that goes
     * through this one object and the message field it inherits from Cmd_Message.
     */
    private static GlobalService instance;

    // Versions of the data tables kept in RMS (records Verdata*, saved with each table and read
    // back by SaveRms.loadSettings); -1 while none is known, so that every table is asked for.
    public static short verMonster = -1;
    public static short verPotion = -1;
    public static short verPotionClan = -1;
    public static short verItem = -1;
    public static short verNameMap = -1;
    public static short verQuest = -1;
    public static short verImage = -1;
    public static short verUpgrade = -1;
    public static short verItemMap = -1;
    public static short verdataCharPart = -1;

    // Set when the -7 tables 26 (texts) and 11 (materials) have arrived.
    public static boolean isTextsLoaded;
    /**
     * Both flags start false, as static booleans do, and stay false until the matching -7 table
     * has been received.
     */
    public static boolean isMaterialsLoaded;

    public static GlobalService gI() {
        // The instance is built on first use rather than when the class loads, so the Cmd_Message
        // constructor runs only once a request is actually made.
        if (instance == null) {
            instance = new GlobalService();
        }
        return instance;
    }

    // Opens the connection when none is open or opening, then asks for the data versions; the
    // server answers -4 (ReadMessenge.checkDataVersions), after which the login goes on.
    public void connect() {
        // prepareConnect runs before init(-4) so that the version request has a connection to go
        // out on. connect is the first request of a session, and login only follows after the -4
        // answer.
        GameCanvas.prepareConnect();
        // -4 has no body, so init is followed directly by send. logout, updateMapInfo,
        // updateEvents, requestInventory, requestUpdate, requestRevive and requestGiftLogin use
        // the same empty-body form.
        super.init((byte) -4);
        super.send();
    }

    // -5 character list (readCharList); errors come as a dialog message
    public void login(String user, String pass, byte type) {
        super.init((byte) -5);
        try {
            // writeUTF puts a two-byte length in front of the modified UTF-8 bytes, so the user
            // "abc" goes out as 00 03 61 62 63. The two strings and the type byte must stay in
            // this order.
            message.writer.writeUTF(user);
            message.writer.writeUTF(pass);
            // type is the last field, a single byte, so the body is the two length-prefixed
            // strings plus one byte.
            message.writer.writeByte(type);
        } catch (Exception e) {
        }
        super.send();
    }

    // -61 account saved (handleSaveAccount: UTF user, UTF pass)
    public void register(String user, String pass) {
        // -61 carries the same two UTF strings as login but no type byte. The body is therefore
        // only the two length-prefixed strings.
        super.init((byte) -61);
        try {
            message.writer.writeUTF(user);
            message.writer.writeUTF(pass);
        } catch (Exception e) {
        }
        super.send();
    }

    // -67 answers the register form the server opened with -67 (handleInputDialog)
    public void register(String[] fields) {
        super.init((byte) -67);
        try {
            // The field count goes first as one byte, then each field as UTF in array order; for
            // example {"a","bc"} gives 02, 00 01 61, 00 02 62 63. A null array or a null field
            // throws inside the try, and send() still runs with whatever was already written.
            message.writer.writeByte(fields.length);
            for (int i = 0; i < fields.length; i++) {
                message.writer.writeUTF(fields[i]);
            }
        } catch (Exception e) {
        }
        super.send();
    }

    // request only; server answers -5 (character list) or -6 (enter game)
    public void createCharacter(String name, int look, int hairId, int id) {
        // The body is the name, then look as one byte, then hairId and id as shorts, which is
        // 2+len(name)+1+2+2 bytes. look is an int, so only its low 8 bits go out; for example 300
        // is sent as 44.
        super.init((byte) -8);
        try {
            message.writer.writeUTF(name);
            message.writer.writeByte(look);
            message.writer.writeShort(hairId);
            message.writer.writeShort(id);
        } catch (Exception e) {
        }
        super.send();
    }

    // 27 character die state in the list (updateObjectDieTime); action 0 delete, 1 revive
    public void requestCharAction(byte action, short charId) {
        super.init((byte) 27);
        try {
            // The body is three bytes: the action (0 or 1) followed by the charId taken from the
            // character list.
            message.writer.writeByte(action);
            message.writer.writeShort(charId);
        } catch (Exception e) {
        }
        super.send();
    }

    // -6 enter game (handleEnterGame)
    public void selectChar(short charId, byte withCompanion, short companionId) {
        super.init((byte) -6);
        try {
            // withCompanion and companionId are written even when no companion is chosen, so the
            // -6 body is five bytes: a short, a byte and a short.
            message.writer.writeShort(charId);
            message.writer.writeByte(withCompanion);
            message.writer.writeShort(companionId);
        } catch (Exception e) {
        }
        super.send();
    }

    // request only: simple request by code (3 after selectChar / TaiXiu sync, 2 TaiXiu result, 12 upgrade data)
    public void sendRequest(byte code) {
        // The sendRequest overloads are told apart only by their argument types. This one sends -3
        // with one code byte; the others use -9, -81, -83, -52 and -53, each with its own layout.
        super.init((byte) -3);
        try {
            message.writer.writeByte(code);
        } catch (Exception e) {
        }
        super.send();
    }

    // request only: initial data k (action 0, data null) right after enter game, skill list k=0 (sendSkills), action 1 with data (LoadMapScreen dialog index)
    public void sendRequest(byte action, byte kind, byte[] data) {
        super.init((byte) -9);
        try {
            message.writer.writeByte(action);
            message.writer.writeByte(kind);
            // A length byte comes before the bytes themselves. With data null, 00 is written and
            // nothing follows, giving a 3-byte body; with data {5,7}, 02 05 07 follows action and
            // kind, giving a 5-byte body.
            message.writer.writeByte(data == null ? 0 : data.length);
            if (data != null) {
                message.writer.write(data);
            }
        } catch (Exception e) {
        }
        super.send();
    }

    // -7 sub n (the data table n, GlobalMessageHandler -7 switch)
    public void requestData(byte kind) {
        super.init((byte) -7);
        try {
            // The table number is the only field. For example, 26 asks for the texts and 11 for
            // the materials, which are the tables tracked by isTextsLoaded and isMaterialsLoaded.
            message.writer.writeByte(kind);
        } catch (Exception e) {
        }
        super.send();
    }

    // -53 list by kind (Sudo lists 2,3; login asks 1,2)
    public void requestList(byte kind) {
        // -53 is also used by sendRequest(byte, String, short) and sendText further down. This
        // form's body is a single kind byte.
        super.init((byte) -53);
        try {
            message.writer.writeByte(kind);
        } catch (Exception e) {
        }
        super.send();
    }

    // -89 wanted list (ListWantedServer)
    public void requestList(byte kind, short index) {
        super.init((byte) -89);
        try {
            // The body is the kind byte, then the index as a short, three bytes in all.
            message.writer.writeByte(kind);
            message.writer.writeShort(index);
        } catch (Exception e) {
        }
        super.send();
    }

    // -79 logout text (readLogout)
    public void logout() {
        super.init((byte) -79);
        super.send();
    }

    // 90 echoes the int (MessageCollector)
    public void ping(int time) {
        super.init((byte) 90);
        try {
            // time is written as a full four-byte big-endian int, as DataOutput writes it; for
            // example 1000 goes out as 00 00 03 E8, and that same value is what comes back.
            message.writer.writeInt(time);
        } catch (Exception e) {
        }
        super.send();
    }

    // -2 leave game (3 = quit before the session closes)
    public void sendCommand(byte code) {
        // sendCommand(byte) and sendCommand(byte, byte) share only their name. This one uses -2
        // with one byte; the other uses -91 with two bytes, action then id.
        super.init((byte) -2);
        try {
            message.writer.writeByte(code);
        } catch (Exception e) {
        }
        super.send();
    }

    // -91 auction (dauGia), rank actions 1/2/3
    public void sendCommand(byte action, byte id) {
        super.init((byte) -91);
        try {
            message.writer.writeByte(action);
            message.writer.writeByte(id);
        } catch (Exception e) {
        }
        super.send();
    }

    // the first argument is the command byte itself (-95 clan role / Sudo setting, (byte)165 = -91 auction refresh); then one byte
    public void sendSetting(byte command, byte value) {
        // command goes straight to init, so any command number can carry a one-byte body. A cast
        // such as (byte)165 wraps to -91, because 165 - 256 = -91.
        super.init(command);
        try {
            message.writer.writeByte(value);
        } catch (Exception e) {
        }
        super.send();
    }

    // -51 image (loadImage; -101 is the 4-byte-length form)
    public void requestImage(short id, short type) {
        super.init((byte) -51);
        try {
            // The body is id then type, each as two bytes, four bytes in all.
            message.writer.writeShort(id);
            message.writer.writeShort(type);
        } catch (Exception e) {
        }
        super.send();
    }

    // -92 template stream (readDataStreamMessage; -93 is the 4-byte-length form): 1 monster, 4 potion, 96 item names, 97 Plash, 98 map
    public void GetTemplate(byte type, short id) {
        super.init((byte) -92);
        try {
            // type picks the template kind and id the entry, three bytes in all; for example, type
            // 1 with id 12 writes 01 00 0C.
            message.writer.writeByte(type);
            message.writer.writeShort(id);
        } catch (Exception e) {
        }
        super.send();
    }

    // 0 change map with map data (readChangeMapNew)
    public void requestMap(short mapId) {
        super.init((byte) 0);
        try {
            // The map id is the only field, written as two bytes.
            message.writer.writeShort(mapId);
        } catch (Exception e) {
        }
        super.send();
    }

    // 19 NPC list of the map (readNpcList)
    public void updateMapInfo() {
        super.init((byte) 19);
        super.send();
    }

    // request only: event list after a map load
    public void updateEvents() {
        super.init((byte) 34);
        super.send();
    }

    // -12 inventory (readItems, vecInventory)
    public void requestInventory() {
        super.init((byte) -12);
        super.send();
    }

    // -71 part info (handlePart)
    public void requestCharPart(short id) {
        super.init((byte) -71);
        try {
            // The body is a single two-byte id. The effect, item-effect, auto-effect and potion
            // requests that follow use the same layout on their own command numbers.
            message.writer.writeShort(id);
        } catch (Exception e) {
        }
        super.send();
    }

    // 74 effect data (readEffData, 4-byte length)
    public void requestEffectData(short id) {
        super.init((byte) 74);
        try {
            // 74 and 76 send exactly the same two-byte body, so only the command number tells an
            // effect id from an item-effect id.
            message.writer.writeShort(id);
        } catch (Exception e) {
        }
        super.send();
    }

    // 76 item effect data (readEffData, 4-byte length)
    public void loadEffectItem(short id) {
        super.init((byte) 76);
        try {
            message.writer.writeShort(id);
        } catch (Exception e) {
        }
        super.send();
    }

    // -57 auto effect data (readEffectAuto)
    public void loadEffectAuto(short id) {
        super.init((byte) -57);
        try {
            // -57 also takes just the short id; the answer is read by readEffectAuto rather than
            // by readEffData.
            message.writer.writeShort(id);
        } catch (Exception e) {
        }
        super.send();
    }

    // -73 potion name (readPotionMessage)
    public void requestPotionInfo(short id) {
        super.init((byte) -73);
        try {
            // The potion id alone is sent; the name comes back on -73.
            message.writer.writeShort(id);
        } catch (Exception e) {
        }
        super.send();
    }

    // -41 image update start (then -39 images, -40 end)
    public void requestUpdate() {
        // No body: this request only starts the image update, and the images and the end marker
        // then arrive on -39 and -40.
        super.init((byte) -41);
        super.send();
    }

    // 1 object moves (readObjMoves)
    public void sendMove(short x, short y) {
        super.init((byte) 1);
        try {
            // The position goes out as two shorts, x first, four bytes in all. Because the
            // parameters are short, the caller has to narrow any int coordinates before calling.
            message.writer.writeShort(x);
            message.writer.writeShort(y);
        } catch (Exception e) {
        }
        super.send();
    }

    // 4 monster info (monsterInfo)
    public void monster_info(short id) {
        super.init((byte) 4);
        try {
            // The monster's id is the whole body, two bytes.
            message.writer.writeShort(id);
        } catch (Exception e) {
        }
        super.send();
    }

    // 14 drop picked up (handleDropPickup)
    public void Get_Item_Map(short id, byte typeObject) {
        super.init((byte) 14);
        try {
            // The body is id then typeObject, three bytes. This is the same layout that
            // useItem(short, byte) sends on -13 and removeItem sends on -96.
            message.writer.writeShort(id);
            message.writer.writeByte(typeObject);
        } catch (Exception e) {
        }
        super.send();
    }

    // 10 xp gain (handleXpGain)
    public void Get_Xp_Map_Train(byte type) {
        super.init((byte) 10);
        try {
            // A single type byte is the whole body.
            message.writer.writeByte(type);
        } catch (Exception e) {
        }
        super.send();
    }

    // request only: training map of a player
    public void requestTrain(short playerId) {
        super.init((byte) 43);
        try {
            // The player's id, as a short, is the whole body.
            message.writer.writeShort(playerId);
        } catch (Exception e) {
        }
        super.send();
    }

    // request only: revive with option
    public void hoisinh(byte option) {
        super.init((byte) 46);
        try {
            // 46 carries one option byte. By contrast, requestRevive on 56 sends no body at all.
            message.writer.writeByte(option);
        } catch (Exception e) {
        }
        super.send();
    }

    // request only: periodic revive request
    public void requestRevive() {
        super.init((byte) 56);
        super.send();
    }

    // 39 ghost state (handleGhostState)
    public void sendGhostState(byte state) {
        super.init((byte) 39);
        try {
            // 39 carries a state byte. The ghost-mode index goes on 68 through sendGhostInput
            // instead.
            message.writer.writeByte(state);
        } catch (Exception e) {
        }
        super.send();
    }

    // request only: ghost-mode input index
    public void sendGhostInput(byte index) {
        super.init((byte) 68);
        try {
            message.writer.writeByte(index);
        } catch (Exception e) {
        }
        super.send();
    }

    // 16 status flags (updatePlayerInfo)
    public void changeStatus(byte type, byte value) {
        super.init((byte) 16);
        try {
            // The body is type then value, two bytes; the answer updates the player info.
            message.writer.writeByte(type);
            message.writer.writeByte(value);
        } catch (Exception e) {
        }
        super.send();
    }

    // 26 zone change (loadMapChange)
    public void selectArea(byte area) {
        super.init((byte) 26);
        try {
            // The zone number is sent as one byte.
            message.writer.writeByte(area);
        } catch (Exception e) {
        }
        super.send();
    }

    // 31 skill effect (showSkillEffect)
    public void sendSkillTarget(short skillId, byte targetType, MyVector targets) {
        super.init((byte) 31);
        try {
            message.writer.writeShort(skillId);
            message.writer.writeByte(targetType);
            // targets may be null, in which case a count of 0 is sent with no entries. Each entry
            // is the target's ID as a short and its tem as a byte, so two targets give 2+1+1+2*3 =
            // 10 bytes. Elements must be Object_Effect_Skill, or the cast throws and the remaining
            // entries are not written.
            int count = targets == null ? 0 : targets.size();
            message.writer.writeByte(count);
            for (int i = 0; i < count; i++) {
                Object_Effect_Skill target = (Object_Effect_Skill) targets.elementAt(i);
                message.writer.writeShort(target.ID);
                message.writer.writeByte(target.tem);
            }
        } catch (Exception e) {
        }
        super.send();
    }

    // request only: skill cast at the ground (server answers 31)
    public void sendSkillGround(short skillId, byte targetType, MyVector targets) {
        // The body is byte for byte the same as in sendSkillTarget; only command 91 instead of 31
        // marks the cast as aimed at the ground.
        super.init((byte) 91);
        try {
            message.writer.writeShort(skillId);
            message.writer.writeByte(targetType);
            int count = targets == null ? 0 : targets.size();
            message.writer.writeByte(count);
            for (int i = 0; i < count; i++) {
                Object_Effect_Skill target = (Object_Effect_Skill) targets.elementAt(i);
                message.writer.writeShort(target.ID);
                message.writer.writeByte(target.tem);
            }
        } catch (Exception e) {
        }
        super.send();
    }

    // 21 appearance (updatePlayerInfo)
    public void setDress(byte wear) {
        super.init((byte) 21);
        try {
            // The wear value is the whole body, one byte.
            message.writer.writeByte(wear);
        } catch (Exception e) {
        }
        super.send();
    }

    // 20 chat bubble + all-chat line (showChatPopup)
    public void sendChat(String text) {
        super.init((byte) 20);
        try {
            // The text is one UTF string. The two-argument overload uses -33 instead and puts the
            // recipient's name before the text.
            message.writer.writeUTF(text);
        } catch (Exception e) {
        }
        super.send();
    }

    // -33 chat tab / private chat (showChatMessage)
    public void sendChat(String to, String text) {
        super.init((byte) -33);
        try {
            // to is written before text, each with its own two-byte length prefix.
            message.writer.writeUTF(to);
            message.writer.writeUTF(text);
        } catch (Exception e) {
        }
        super.send();
    }

    // request only: chat in a tab
    public void sendChatMessage(byte tab, String text, int id, byte type) {
        super.init((byte) 94);
        try {
            // The body is tab, text, id and type, which is 1+(2+len)+4+1 bytes; id is a full int
            // here, unlike most ids in this class.
            message.writer.writeByte(tab);
            message.writer.writeUTF(text);
            message.writer.writeInt(id);
            message.writer.writeByte(type);
        } catch (Exception e) {
        }
        super.send();
    }

    // -10 potion quantity (readRemoveItem)
    public void Use_Potion(short id) {
        super.init((byte) -10);
        try {
            // The body is only the id. usePotionOnTarget on 83 adds a second short, the targetId.
            message.writer.writeShort(id);
        } catch (Exception e) {
        }
        super.send();
    }

    // request only: potion used on a target
    public void usePotionOnTarget(short id, short targetId) {
        super.init((byte) 83);
        try {
            message.writer.writeShort(id);
            message.writer.writeShort(targetId);
        } catch (Exception e) {
        }
        super.send();
    }

    // -13 equipment list (readEquipList)
    public void useItem(short id, byte typeObject) {
        super.init((byte) -13);
        try {
            // The body is id and typeObject, three bytes. The five-argument useItem overload goes
            // out on 78 instead.
            message.writer.writeShort(id);
            message.writer.writeByte(typeObject);
        } catch (Exception e) {
        }
        super.send();
    }

    // request only: use a packed item from a menu
    public void useItem(byte action, byte tab, short id, byte typeObject, short quantity) {
        super.init((byte) 78);
        try {
            // The body is action, tab, id, typeObject and quantity, which is 1+1+2+1+2 = 7 bytes.
            message.writer.writeByte(action);
            message.writer.writeByte(tab);
            message.writer.writeShort(id);
            message.writer.writeByte(typeObject);
            message.writer.writeShort(quantity);
        } catch (Exception e) {
        }
        super.send();
    }

    // request only: item action (14 = potion kind 8)
    public void sendItemAction(byte action, String text, short id, byte typeObject) {
        super.init((byte) 84);
        try {
            // text sits between action and id, so the later fields are only found after its
            // length-prefixed bytes.
            message.writer.writeByte(action);
            message.writer.writeUTF(text);
            message.writer.writeShort(id);
            message.writer.writeByte(typeObject);
        } catch (Exception e) {
        }
        super.send();
    }

    // -12 inventory update (readItems)
    public void sellOrDropItem(byte action, short id, byte typeObject, int quantity) {
        // This shares -12 with requestInventory, which sends no body. Here quantity is an int
        // written as a short, so only its low 16 bits go out; for example 70000 is sent as 4464.
        super.init((byte) -12);
        try {
            message.writer.writeByte(action);
            message.writer.writeShort(id);
            message.writer.writeByte(typeObject);
            message.writer.writeShort(quantity);
        } catch (Exception e) {
        }
        super.send();
    }

    // -32 storage list (readItems, bagFilter)
    public void storeItem(byte action, short id, byte typeObject) {
        // -32 is also used by send(byte, short, byte, int). This body stops after typeObject at 4
        // bytes, while send adds a four-byte quantity for 8 bytes.
        super.init((byte) -32);
        try {
            message.writer.writeByte(action);
            message.writer.writeShort(id);
            message.writer.writeByte(typeObject);
        } catch (Exception e) {
        }
        super.send();
    }

    // -32 chest take/put (TabChest): action, id, typeObject, quantity
    public void send(byte action, short id, byte typeObject, int quantity) {
        super.init((byte) -32);
        try {
            message.writer.writeByte(action);
            message.writer.writeShort(id);
            message.writer.writeByte(typeObject);
            // Unlike sellOrDropItem, the quantity here keeps all four bytes of the int.
            message.writer.writeInt(quantity);
        } catch (Exception e) {
        }
        super.send();
    }

    // request only: auto-use of an item on/off
    public void toggleAutoItem(byte on, short id) {
        super.init((byte) 85);
        try {
            // on comes first as one byte, then the item id as a short.
            message.writer.writeByte(on);
            message.writer.writeShort(id);
        } catch (Exception e) {
        }
        super.send();
    }

    // request only: potion quick slot on/off
    public void setPotionState(byte action, byte on, short iconId) {
        super.init((byte) 86);
        try {
            // The body is action, on and iconId, four bytes.
            message.writer.writeByte(action);
            message.writer.writeByte(on);
            message.writer.writeShort(iconId);
        } catch (Exception e) {
        }
        super.send();
    }

    // request only: give an item / gold to another player
    public void sendItemToTarget(byte action, int targetId, short id, byte typeObject, short quantity) {
        super.init((byte) 87);
        try {
            message.writer.writeByte(action);
            // targetId is an int written as a short, so only its low 16 bits reach the server; for
            // example 65537 is sent as 1.
            message.writer.writeShort(targetId);
            message.writer.writeShort(id);
            message.writer.writeByte(typeObject);
            message.writer.writeShort(quantity);
        } catch (Exception e) {
        }
        super.send();
    }

    // request only: automatic item use
    public void sendItemInfo(byte action, short id, byte typeObject, short quantity) {
        super.init((byte) 88);
        try {
            // The body has the same field order and sizes as sellOrDropItem (action, id,
            // typeObject, a short quantity), but goes out on 88.
            message.writer.writeByte(action);
            message.writer.writeShort(id);
            message.writer.writeByte(typeObject);
            message.writer.writeShort(quantity);
        } catch (Exception e) {
        }
        super.send();
    }

    // -96 shop / item list (onShopOrItemList)
    public void removeItem(short id, byte typeObject) {
        super.init((byte) -96);
        try {
            // The body is the item's id and typeObject, three bytes.
            message.writer.writeShort(id);
            message.writer.writeByte(typeObject);
        } catch (Exception e) {
        }
        super.send();
    }

    // -19 NPC shop (Shop_NPC)
    public void buyItem(int typeShop, short id, short quantity, byte typeObject) {
        super.init((byte) -19);
        try {
            // typeShop is an int cut to one byte, so only its low 8 bits go out. It is followed by
            // id, quantity and typeObject.
            message.writer.writeByte(typeShop);
            message.writer.writeShort(id);
            message.writer.writeShort(quantity);
            message.writer.writeByte(typeObject);
        } catch (Exception e) {
        }
        super.send();
    }

    // -47 shop update (handleShopUpdate)
    public void sendCraft(byte type, short id, byte typeObject, byte count) {
        super.init((byte) -47);
        try {
            // -47 has three layouts in this class. sendCraft is type, id, typeObject, count (5
            // bytes); sendCraftAction drops the count (4 bytes); sendJoinItem puts an action first
            // and ends with a short count (7 bytes).
            message.writer.writeByte(type);
            message.writer.writeShort(id);
            message.writer.writeByte(typeObject);
            message.writer.writeByte(count);
        } catch (Exception e) {
        }
        super.send();
    }

    // -47 shop update (handleShopUpdate)
    public void sendCraftAction(byte type, short id, byte typeObject) {
        super.init((byte) -47);
        try {
            // This is the 4-byte -47 form, with no count byte.
            message.writer.writeByte(type);
            message.writer.writeShort(id);
            message.writer.writeByte(typeObject);
        } catch (Exception e) {
        }
        super.send();
    }

    // -47 ScreenJoinItem (handleShopUpdate action 1)
    public void sendJoinItem(byte action, byte type, short id, byte typeObject, short count) {
        super.init((byte) -47);
        try {
            // In this 7-byte -47 form, action comes before type and the count is a short rather
            // than a byte.
            message.writer.writeByte(action);
            message.writer.writeByte(type);
            message.writer.writeShort(id);
            message.writer.writeByte(typeObject);
            message.writer.writeShort(count);
        } catch (Exception e) {
        }
        super.send();
    }

    // -72 market (handleMarket)
    public void sendMarket(byte action, int tab, int marketId, int typeObject, short quantity) {
        super.init((byte) -72);
        try {
            // tab and typeObject are ints cut to one byte each, while marketId keeps all four
            // bytes. The body is 1+1+4+1+2 = 9 bytes.
            message.writer.writeByte(action);
            message.writer.writeByte(tab);
            message.writer.writeInt(marketId);
            message.writer.writeByte(typeObject);
            message.writer.writeShort(quantity);
        } catch (Exception e) {
        }
        super.send();
    }

    // -66 MapGotoSky / MapOff_RedLine (readMapImages)
    public void sendAction(byte kind, byte choice) {
        super.init((byte) -66);
        try {
            // The body is kind then choice, two bytes.
            message.writer.writeByte(kind);
            message.writer.writeByte(choice);
        } catch (Exception e) {
        }
        super.send();
    }

    // -48 upgrade / wanted action (GlobalMessageHandler -48)
    public void sendAction(byte action, short id, byte typeObject) {
        // -48 is shared by three layouts that all begin with action, id and typeObject. This form
        // stops there at 4 bytes, the next overload adds a count byte for 5, and sendRecycle adds
        // a short value for 6.
        super.init((byte) -48);
        try {
            message.writer.writeByte(action);
            message.writer.writeShort(id);
            message.writer.writeByte(typeObject);
        } catch (Exception e) {
        }
        super.send();
    }

    // -48 upgrade action with a count
    public void sendAction(byte action, short id, byte typeObject, byte count) {
        super.init((byte) -48);
        try {
            message.writer.writeByte(action);
            message.writer.writeShort(id);
            message.writer.writeByte(typeObject);
            // The extra count byte makes this body 5 bytes.
            message.writer.writeByte(count);
        } catch (Exception e) {
        }
        super.send();
    }

    // -77 split / zone / upgrade item (GlobalMessageHandler -77): type, sub, id, typeObject, quantity
    public void sendAction(byte type, byte sub, short id, byte typeObject, short quantity) {
        super.init((byte) -77);
        try {
            // The body is type, sub, id, typeObject and quantity, 1+1+2+1+2 = 7 bytes. This is the
            // longest of the four -77 layouts.
            message.writer.writeByte(type);
            message.writer.writeByte(sub);
            message.writer.writeShort(id);
            message.writer.writeByte(typeObject);
            message.writer.writeShort(quantity);
        } catch (Exception e) {
        }
        super.send();
    }

    // -81 upgrade (readUpgradeMessage)
    public void sendUpgrade(byte action, short id, byte typeObject, byte count) {
        super.init((byte) -81);
        try {
            // -81 is also sent by sendRequest(byte, short, byte, short). Here the body ends with a
            // count byte (5 bytes); there it ends with a short value (6 bytes).
            message.writer.writeByte(action);
            message.writer.writeShort(id);
            message.writer.writeByte(typeObject);
            message.writer.writeByte(count);
        } catch (Exception e) {
        }
        super.send();
    }

    // -48 recycle / reforge (GlobalMessageHandler -48)
    public void sendRecycle(byte type, short id, byte typeObject, short value) {
        super.init((byte) -48);
        try {
            message.writer.writeByte(type);
            message.writer.writeShort(id);
            message.writer.writeByte(typeObject);
            // value is a short, which makes this the 6-byte -48 form.
            message.writer.writeShort(value);
        } catch (Exception e) {
        }
        super.send();
    }

    // -81 devil-skill upgrade (readUpgradeMessage, ScreenUpgradeSkillDevil)
    public void sendRequest(byte action, short id, byte type, short value) {
        super.init((byte) -81);
        try {
            message.writer.writeByte(action);
            message.writer.writeShort(id);
            message.writer.writeByte(type);
            // value is a short, so this is the 6-byte -81 form.
            message.writer.writeShort(value);
        } catch (Exception e) {
        }
        super.send();
    }

    // -86 max-level attributes (readMaxLevelMessage)
    public void upgradeAttribute(short typeId) {
        super.init((byte) -86);
        try {
            // The attribute's type id is the whole body, written as two bytes.
            message.writer.writeShort(typeId);
        } catch (Exception e) {
        }
        super.send();
    }

    // -77 SplitScreen (action, id, second id)
    public void send(byte action, short id, short secondId) {
        super.init((byte) -77);
        try {
            // This -77 form is action, id, secondId, 5 bytes. sendSlotAction sends 3 bytes,
            // sendSimple 4, and the five-argument sendAction 7.
            message.writer.writeByte(action);
            message.writer.writeShort(id);
            message.writer.writeShort(secondId);
        } catch (Exception e) {
        }
        super.send();
    }

    // -77 SplitScreen slot action 2/3
    public void sendSlotAction(byte action, short id) {
        super.init((byte) -77);
        try {
            message.writer.writeByte(action);
            // This is the shortest -77 form: the action byte and a short id.
            message.writer.writeShort(id);
        } catch (Exception e) {
        }
        super.send();
    }

    // -77 SplitScreen sub action
    public void sendSimple(byte action, short id, byte value) {
        super.init((byte) -77);
        try {
            // This 4-byte -77 form ends with a one-byte value.
            message.writer.writeByte(action);
            message.writer.writeShort(id);
            message.writer.writeByte(value);
        } catch (Exception e) {
        }
        super.send();
    }

    // -78 SplitScreen result (readSplitScreenMessage)
    public void sendExtra(byte action, short id, byte typeObject, int quantity) {
        super.init((byte) -78);
        try {
            message.writer.writeByte(action);
            message.writer.writeShort(id);
            message.writer.writeByte(typeObject);
            // quantity is an int written as a short, so only its low 16 bits go out.
            message.writer.writeShort(quantity);
        } catch (Exception e) {
        }
        super.send();
    }

    // request only: SplitScreen item onto a target item (server answers -78)
    public void sendTarget(int type, short id, byte typeObject, short targetId) {
        super.init((byte) 92);
        try {
            // type is an int cut to one byte. 92 and 93 carry identical bodies: type, id,
            // typeObject and targetId.
            message.writer.writeByte(type);
            message.writer.writeShort(id);
            message.writer.writeByte(typeObject);
            message.writer.writeShort(targetId);
        } catch (Exception e) {
        }
        super.send();
    }

    // request only: SplitScreen second target form (server answers -78)
    public void sendTargetExtra(int type, short id, byte typeObject, short targetId) {
        super.init((byte) 93);
        try {
            // The layout is the same as sendTarget; only command 93 marks the second target form.
            message.writer.writeByte(type);
            message.writer.writeShort(id);
            message.writer.writeByte(typeObject);
            message.writer.writeShort(targetId);
        } catch (Exception e) {
        }
        super.send();
    }

    // -11 server dialog (handleDialog, IdDialog)
    public void sendDialogAnswer(short dialogId, byte index) {
        super.init((byte) -11);
        try {
            // The body is the dialogId the server sent with its dialog, then the index of the
            // chosen answer.
            message.writer.writeShort(dialogId);
            message.writer.writeByte(index);
        } catch (Exception e) {
        }
        super.send();
    }

    // -26 dialog (handleDialogMessage)
    public void sendItemDialogAnswer(byte action, short itemId, short subId) {
        super.init((byte) -26);
        try {
            // The body is action, itemId and subId, five bytes.
            message.writer.writeByte(action);
            message.writer.writeShort(itemId);
            message.writer.writeShort(subId);
        } catch (Exception e) {
        }
        super.send();
    }

    // 80 upgrade (instance upgrade): menu answer
    public void sendUpgradeOption(byte action, short playerId, byte option) {
        super.init((byte) 80);
        try {
            // The option form is 4 bytes, action, playerId and option; sendUpgradeConfirm adds a
            // value byte for 5.
            message.writer.writeByte(action);
            message.writer.writeShort(playerId);
            message.writer.writeByte(option);
        } catch (Exception e) {
        }
        super.send();
    }

    // 80 upgrade (instance upgrade): yes/no answer
    public void sendUpgradeConfirm(byte action, short playerId, byte option, byte value) {
        super.init((byte) 80);
        try {
            message.writer.writeByte(action);
            message.writer.writeShort(playerId);
            message.writer.writeByte(option);
            // This value byte is all that separates the yes/no answer from the plain option body.
            message.writer.writeByte(value);
        } catch (Exception e) {
        }
        super.send();
    }

    // -83 menu (handleMenuMessage)
    public void sendSelect(byte action, short id, byte value) {
        super.init((byte) -83);
        try {
            // -83 is also sent by sendRequest(byte, byte, byte). This form has a short id in the
            // middle (4 bytes), while that one has three single bytes.
            message.writer.writeByte(action);
            message.writer.writeShort(id);
            message.writer.writeByte(value);
        } catch (Exception e) {
        }
        super.send();
    }

    // -20 NPC menu (showMenu)
    public void selectMenu(short objectId, byte actionType, byte index) {
        super.init((byte) -20);
        try {
            // The body is objectId, actionType and index, four bytes.
            message.writer.writeShort(objectId);
            message.writer.writeByte(actionType);
            message.writer.writeByte(index);
        } catch (Exception e) {
        }
        super.send();
    }

    // -25 NPC dialog (handleDialog)
    public void sendOption(byte option) {
        super.init((byte) -25);
        try {
            // The chosen option is one byte.
            message.writer.writeByte(option);
        } catch (Exception e) {
        }
        super.send();
    }

    // request only: InputDialog fields
    public void sendInput(short inputType, String[] fields) {
        super.init((byte) 102);
        try {
            // This is laid out like register(String[]), with a count byte then each field as UTF,
            // but it goes on 102 with inputType as a short in front. A null array or field throws
            // inside the try, and the message is still sent.
            message.writer.writeShort(inputType);
            message.writer.writeByte(fields.length);
            for (int i = 0; i < fields.length; i++) {
                message.writer.writeUTF(fields[i]);
            }
        } catch (Exception e) {
        }
        super.send();
    }

    // -23 quest list (List_Quest)
    public void questAction(byte action, int questId) {
        super.init((byte) -23);
        try {
            // questId is an int written as a short, so only its low 16 bits go out.
            message.writer.writeByte(action);
            message.writer.writeShort(questId);
        } catch (Exception e) {
        }
        super.send();
    }

    // -56 skill (updateSkill)
    public void sendSkillUse(short index) {
        super.init((byte) -56);
        try {
            // -56 carries just a two-byte index here; upgradeSkill sends a byte and a short (3
            // bytes) on the same command.
            message.writer.writeShort(index);
        } catch (Exception e) {
        }
        super.send();
    }

    // -56 skill (updateSkill): add skill points
    public void upgradeSkill(int slot, short amount) {
        super.init((byte) -56);
        try {
            // slot is an int cut to one byte, followed by the point amount as a short.
            message.writer.writeByte(slot);
            message.writer.writeShort(amount);
        } catch (Exception e) {
        }
        super.send();
    }

    // -29 friend list (friend): 0 add, 2 list
    public void friend(byte action, int id) {
        super.init((byte) -29);
        try {
            // -29 has three layouts. This one is action plus the id cut to a short (3 bytes);
            // deleteFriend adds a type byte (4 bytes); friend(byte, String) sends the name as UTF
            // instead.
            message.writer.writeByte(action);
            message.writer.writeShort(id);
        } catch (Exception e) {
        }
        super.send();
    }

    // -29 friend list (friend)
    public void deleteFriend(byte action, short id, byte type) {
        super.init((byte) -29);
        try {
            message.writer.writeByte(action);
            // The type byte after the id is what makes this the 4-byte -29 form.
            message.writer.writeShort(id);
            message.writer.writeByte(type);
        } catch (Exception e) {
        }
        super.send();
    }

    // -31 party (updateMemberList)
    public void sendPartyRequest(byte action, short id) {
        super.init((byte) -31);
        try {
            // The player is given by a short id here; the other sendPartyRequest overload sends
            // the name as UTF instead.
            message.writer.writeByte(action);
            message.writer.writeShort(id);
        } catch (Exception e) {
        }
        super.send();
    }

    // -35 other character info (readOtherCharInfo)
    public void viewMember(int playerId) {
        super.init((byte) -35);
        try {
            // playerId is an int written as a short. The String overload asks for the same info by
            // name.
            message.writer.writeShort(playerId);
        } catch (Exception e) {
        }
        super.send();
    }

    // -35 other character info (readOtherCharInfo), asked by the player's name
    public void viewMember(String name) {
        super.init((byte) -35);
        try {
            // The name is the whole body, with no id.
            message.writer.writeUTF(name);
        } catch (Exception e) {
        }
        super.send();
    }

    // -31 party (updateMemberList): action on a player known by name (0 invite)
    public void sendPartyRequest(byte action, String name) {
        super.init((byte) -31);
        try {
            message.writer.writeByte(action);
            // The body is the action byte, then the name as UTF.
            message.writer.writeUTF(name);
        } catch (Exception e) {
        }
        super.send();
    }

    // -29 friend list (friend): action on a player known by name (3 block, 4 unblock)
    public void friend(byte action, String name) {
        super.init((byte) -29);
        try {
            // The name follows the action byte as UTF; no id is sent.
            message.writer.writeByte(action);
            message.writer.writeUTF(name);
        } catch (Exception e) {
        }
        super.send();
    }

    // -30 player list (showPlayerList): the ordered ids
    public void sendList(MyVector members) {
        super.init((byte) -30);
        try {
            // members.size() is sent as a count byte, then each InfoMemList id as a short, so 3
            // members give 1+3*2 = 7 bytes. Every element must be an InfoMemList.
            message.writer.writeByte(members.size());
            for (int i = 0; i < members.size(); i++) {
                message.writer.writeShort(((InfoMemList) members.elementAt(i)).id);
            }
        } catch (Exception e) {
        }
        super.send();
    }

    // -83 player list page (handleMenuMessage case 6 opens PlayerListServer)
    public void sendRequest(byte action, byte type, byte page) {
        super.init((byte) -83);
        try {
            // The body is three single bytes: action, type and page.
            message.writer.writeByte(action);
            message.writer.writeByte(type);
            message.writer.writeByte(page);
        } catch (Exception e) {
        }
        super.send();
    }

    // -52 clan (Clan) and master/disciple actions: sub, text, id, byte
    public void sendRequest(byte action, String text, int id, byte value) {
        super.init((byte) -52);
        try {
            // The body is action, text, id as a full int, then value: 1+(2+len)+4+1 bytes.
            message.writer.writeByte(action);
            message.writer.writeUTF(text);
            message.writer.writeInt(id);
            message.writer.writeByte(value);
        } catch (Exception e) {
        }
        super.send();
    }

    // -52 clan (Clan): rename / notice
    public void sendRename(byte action, String text) {
        super.init((byte) -52);
        try {
            // This is the short -52 form, with only an action byte and a text.
            message.writer.writeByte(action);
            message.writer.writeUTF(text);
        } catch (Exception e) {
        }
        super.send();
    }

    // -53 master/disciple (handleClanMessage)
    public void sendRequest(byte action, String name, short id) {
        super.init((byte) -53);
        try {
            // The name comes before the short id in this -53 form.
            message.writer.writeByte(action);
            message.writer.writeUTF(name);
            message.writer.writeShort(id);
        } catch (Exception e) {
        }
        super.send();
    }

    // -53 master/disciple text (handleClanMessage)
    public void sendText(byte action, String text) {
        super.init((byte) -53);
        try {
            // This is the action byte plus a text, the same layout sendRename uses on -52.
            message.writer.writeByte(action);
            message.writer.writeUTF(text);
        } catch (Exception e) {
        }
        super.send();
    }

    // -58 trade (handleTradeUpdate)
    public void doTrade(byte action, short id, byte typeObject, int amount, String text) {
        super.init((byte) -58);
        try {
            // The body is action, id, typeObject, a full-int amount and a UTF text,
            // 1+2+1+4+(2+len) bytes.
            message.writer.writeByte(action);
            message.writer.writeShort(id);
            message.writer.writeByte(typeObject);
            message.writer.writeInt(amount);
            message.writer.writeUTF(text);
        } catch (Exception e) {
        }
        super.send();
    }

    // -42 clan badge screen (handleShopMessage case 3)
    public void clanBadgeAction(byte action, byte type, short id) {
        super.init((byte) -42);
        try {
            // The body is action, type and a short id, four bytes.
            message.writer.writeByte(action);
            message.writer.writeByte(type);
            message.writer.writeShort(id);
        } catch (Exception e) {
        }
        super.send();
    }

    // request only: event list action (MainEvent)
    public void requestAction(byte action, short id) {
        // Five methods share 95, and each starts with an action or answer byte. This form adds
        // only a short id (3 bytes); the others add type, int and text, or a name, or a name and
        // value, or an id and int.
        super.init((byte) 95);
        try {
            message.writer.writeByte(action);
            message.writer.writeShort(id);
        } catch (Exception e) {
        }
        super.send();
    }

    // request only: event list action with data (MainEvent)
    public void sendCommandData(byte action, short id, byte type, int value, String text) {
        super.init((byte) 95);
        try {
            message.writer.writeByte(action);
            // The int value and the text come after the type byte, so the body is 1+2+1+4+(2+len)
            // bytes.
            message.writer.writeShort(id);
            message.writer.writeByte(type);
            message.writer.writeInt(value);
            message.writer.writeUTF(text);
        } catch (Exception e) {
        }
        super.send();
    }

    // request only: event list action with a name (MainEvent)
    public void sendNameAction(byte action, String name, short id) {
        super.init((byte) 95);
        try {
            message.writer.writeByte(action);
            // The name comes before the id here, the reverse of the field order in requestAction.
            message.writer.writeUTF(name);
            message.writer.writeShort(id);
        } catch (Exception e) {
        }
        super.send();
    }

    // request only: event list command with a name (MainEvent)
    public void sendNameCommand(byte action, String name, short id, byte value) {
        super.init((byte) 95);
        try {
            message.writer.writeByte(action);
            message.writer.writeUTF(name);
            message.writer.writeShort(id);
            // This is the same as sendNameAction, with one more value byte at the end.
            message.writer.writeByte(value);
        } catch (Exception e) {
        }
        super.send();
    }

    // request only: answer an event invite (MainEvent)
    public void answerInvite(byte answer, short id, int value) {
        super.init((byte) 95);
        try {
            // The body is answer, id and a full-int value, seven bytes.
            message.writer.writeByte(answer);
            message.writer.writeShort(id);
            message.writer.writeInt(value);
        } catch (Exception e) {
        }
        super.send();
    }

    // -97 lucky wheel (onLuckyWheel)
    public void requestLucky(byte type) {
        super.init((byte) -97);
        try {
            // The command number picks the wheel (-97, -100 or -103), and each carries one type
            // byte.
            message.writer.writeByte(type);
        } catch (Exception e) {
        }
        super.send();
    }

    // -100 World-Cup wheel (onQuayWc)
    public void requestQuayWc(byte type) {
        super.init((byte) -100);
        try {
            // The body is one type byte, the same layout as the lucky wheel.
            message.writer.writeByte(type);
        } catch (Exception e) {
        }
        super.send();
    }

    // -103 snail wheel (onQuayOcSen)
    public void requestQuayOcSen(byte type) {
        super.init((byte) -103);
        try {
            // One type byte is the whole body; a pick on this wheel is sent through selectChoice
            // on 96.
            message.writer.writeByte(type);
        } catch (Exception e) {
        }
        super.send();
    }

    // request only: snail wheel pick (server answers -103)
    public void selectChoice(byte index) {
        super.init((byte) 96);
        try {
            // The picked index is one byte, and the answer comes back on -103.
            message.writer.writeByte(index);
        } catch (Exception e) {
        }
        super.send();
    }

    // -94 Tai/Xiu (onTaiXiu)
    public void sendBet(int amount, byte currency, byte side) {
        super.init((byte) -94);
        try {
            // amount keeps all four bytes, then currency and side follow, six bytes in all; for
            // example 500000 goes out as 00 07 A1 20.
            message.writer.writeInt(amount);
            message.writer.writeByte(currency);
            message.writer.writeByte(side);
        } catch (Exception e) {
        }
        super.send();
    }

    // -63 PvP (readPvpMessage)
    public void sendPvP(byte action) {
        super.init((byte) -63);
        try {
            // The action byte is the whole body.
            message.writer.writeByte(action);
        } catch (Exception e) {
        }
        super.send();
    }

    // -64 dungeon list (readDungeonList)
    public void dungeonAction(byte action) {
        super.init((byte) -64);
        try {
            // The action byte is the whole body.
            message.writer.writeByte(action);
        } catch (Exception e) {
        }
        super.send();
    }

    // -95 wanted room (readRoomWantedMessage)
    public void roomWantedAction(byte action) {
        super.init((byte) -95);
        try {
            // -95 also carries selectRoomMember's short id and sendSetting's byte when given -95;
            // this form sends only the action byte.
            message.writer.writeByte(action);
        } catch (Exception e) {
        }
        super.send();
    }

    // -95 wanted room (readRoomWantedMessage): pick a member
    public void selectRoomMember(int id) {
        super.init((byte) -95);
        try {
            // id is an int written as a short, which makes this a 2-byte body instead of the
            // single action byte.
            message.writer.writeShort(id);
        } catch (Exception e) {
        }
        super.send();
    }

    // -69 achievements (handleArchive)
    public void claimArchi(byte index) {
        super.init((byte) -69);
        try {
            // The achievement index is one byte.
            message.writer.writeByte(index);
        } catch (Exception e) {
        }
        super.send();
    }

    // -85 decoration dialog (readTrangTriMessage)
    public void onDialogResult(byte type, byte answer) {
        super.init((byte) -85);
        try {
            // The body is type then answer, two bytes.
            message.writer.writeByte(type);
            message.writer.writeByte(answer);
        } catch (Exception e) {
        }
        super.send();
    }

    // -104 login gift (openGiftLoginDrops)
    public void sendAnswer(byte answer) {
        super.init((byte) -104);
        try {
            // -104 with one answer byte answers the gift dialog; requestGiftLogin sends -104 with
            // no body to open it.
            message.writer.writeByte(answer);
        } catch (Exception e) {
        }
        super.send();
    }

    // -104 login gift (openGiftLoginDrops): asks for the gift dialog
    public void requestGiftLogin() {
        super.init((byte) -104);
        super.send();
    }

    // -105 login gift item (openGiftLoginItem)
    public void sendGift(short id, byte typeObject, byte index) {
        super.init((byte) -105);
        try {
            // The body is id, typeObject and index, four bytes.
            message.writer.writeShort(id);
            message.writer.writeByte(typeObject);
            message.writer.writeByte(index);
        } catch (Exception e) {
        }
        super.send();
    }

    // request only: top-up info (billing: answered unpaid)
    public void requestInfo(byte id) {
        super.init((byte) 97);
        try {
            // 97 carries one byte; 98 carries two, kind then id.
            message.writer.writeByte(id);
        } catch (Exception e) {
        }
        super.send();
    }

    // request only: top-up card (billing: answered unpaid)
    public void sendInfo(byte kind, byte id) {
        super.init((byte) 98);
        try {
            // kind comes before id, two bytes in all.
            message.writer.writeByte(kind);
            message.writer.writeByte(id);
        } catch (Exception e) {
        }
        super.send();
    }

    // -108 spending rewards (readTichTieu)
    public void requestReward(byte id) {
        super.init((byte) -108);
        try {
            // The reward id is one byte.
            message.writer.writeByte(id);
        } catch (Exception e) {
        }
        super.send();
    }

    // -107 cumulative top-up rewards (readTichLuyCongDon)
    public void requestTichLuyReward(short milestone) {
        super.init((byte) -107);
        try {
            // The milestone is sent as a short.
            message.writer.writeShort(milestone);
        } catch (Exception e) {
        }
        super.send();
    }
}
