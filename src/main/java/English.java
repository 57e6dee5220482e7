/**
 * Supplies the English values for the interface text. loadEnglish assigns the fields that
 * Language declares and the screens read, so their names and types come from Language. Renaming a
 * field here without renaming it there stops compilation. Language.loadDefault runs the same
 * table.
 */
public final class English extends Language {

    /**
     * Assigns the static text fields declared on Language, strictly top to bottom, so a field
     * assigned twice ends with its later value. The values stay shared by every screen until
     * another load call writes over them. Each array field gets a newly allocated array on every
     * call, so code that kept a reference from an earlier call keeps reading that older array
     * object rather than the new one.
     */
    public static void loadEnglish() {
        quitMasterDisciple = "Quit Master and Disciple";
        quitMasterDiscipleShort = "Quit MD";
        contributionLabel = "MD point";
        // The leading space lets this text follow another string directly with no separator added
        // by the caller. For example, "Ace" followed by it gives "Ace want to be your disciple."
        // and dropping the space would glue the two words together.
        questionText = " want to be your disciple.";
        input = "Get Master";
        playerTitle = "Player";
        // Labels ending in ": " here, such as masterDiscipleLevel and personalMasterDisciplePoint,
        // carry their own separator, so a value can be concatenated straight after them. For
        // example, "MD Level: " + 3 gives "MD Level: 3".
        titleLabel = "Title: ";
        deputyText = "Master";
        memberText = "Disciple";
        masterDiscipleLevel = "MD Level: ";
        personalMasterDisciplePoint = "Personal MD point: ";
        tichLuyCongDonTitle = "Accumulation";
        upgradeFashion = "Upgrade fashion";
        journeyBadge = "JOURNEY BADGE";
        unitName = "point";
        tichTieuTitle = "RUBIES Milestones";
        tichTieu = "Donation";
        pickUpCake = "Pick up cake";
        cF = "Bet History";
        bet = "Bet";
        allIn = "All in";
        cx = "Over";
        cy = "Under";
        cB = "Bet:";
        cC = "Prediction:";
        cD = "Amount (1000 - 500.000)";
        cE = "Please enter an amount divisible by 1000 and less than 500,000. E.g 1000, 5000, 25000, ...";
        // Starts in lower case and has no leading space, like skillWord and avatarWord below it.
        // Any code that joins these words to other text therefore has to supply the spacing and
        // capitalisation itself.
        devilFruitBoost = "explosive to boost Devil fruit power";
        skillWord = "skill";
        avatarWord = "avatar";
        comingSoon = "Coming soon";
        // The auction headers come in two separate sets: the full wording here and the shorter
        // keypad variants at headerItemKeypad, headerBidKeypad and headerTimeKeypad. headerItem is
        // upper case while headerItemKeypad is mixed case, so editing one set leaves the other
        // unchanged.
        headerItem = "ITEM";
        auctionHeader = "Auction";
        highestBidHeader = "Highest bid";
        headerTime = "Time remains";
        headerItemKeypad = "Item";
        auction = "Auction";
        headerBidKeypad = "Highest bid";
        headerTimeKeypad = "Time";
        napTheInfoTitle = "TOP UP MILESTONES";
        // Ends with " - " so that a name can be appended directly. For example, "Bonus Gift - " +
        // "Gift Chest" reads "Bonus Gift - Gift Chest". itemListCaption holds the same words
        // without the dash.
        bonusGiftPrefix = "Bonus Gift - ";
        itemListCaption = "Bonus Gift";
        rewardListLabel = "Gift Chest";
        extol = "Extol";
        byWord = "by";
        titleBounty = "Most Wanted";
        titleCaptured = "The Wanted sent";
        messageFirstPage = "You are on the first page.";
        messageLastPage = "You are on the last page.";
        txtSent = "Sent";
        receivedLabel = "Received";
        labelReward = "Reward";
        emptyMessage = "Empty list";
        userName = "Account";
        password = "Password";
        delete = "Delete";
        chat = "Chat";
        dong = "Close";
        login = "Login";
        back = "Back";
        retry = "Retry";
        exit = "Exit";
        // This is one of two different connection-failure texts; lostConnect further down holds
        // the longer message about checking the connection and restarting. Changing one does not
        // change the other.
        lostConnection = "Connection fail. Please try again.";
        nextText = "Next";
        bS = "Lv";
        revive = "Revive";
        backToVillage = "Back to Village";
        askReviveBy = "Do you want to revive by?";
        askReviveInVillage = "Do you want to go back to the village to revive?";
        xpTitle = "Receive XP";
        newChar = "Create";
        chon = "Select";
        download = "Download";
        menu = "Menu";
        inventory = "Inventory";
        use = "Use";
        wearFlag = "Wear flag";
        // textStatusOff holds just "PK", while textStatusOn holds the wording for turning PK mode
        // off. A screen that picks one of them by state shows exactly these strings, so swapping
        // the values would swap which wording appears in which state.
        textStatusOff = "PK";
        title = "Information";
        removeFlag = "Remove flag";
        textStatusOn = "Turn off PK Mode";
        shortcut = "Short key";
        // The trailing space lets a key name or number be appended directly, e.g. "Keys " + "1"
        // gives "Keys 1".
        key = "Keys ";
        addPoint = "Add Point";
        info = "Information";
        priceLabel = "Price:";
        enterPointsToAdd = "Enter how many points you want to add.";
        addPointTitle = "Add Point";
        potentialPoints = "Potential Points";
        skill = "Skill";
        askAddOnePoint = "Do you want to add 1 point here.";
        strMaxLevel = "This skill reached max level";
        buy = "Buy";
        askBuyAmount = "How many items you want to buy?";
        pleaseWait = "Please wait.";
        sell = "Sell";
        drop = "Throw away";
        // Has four %s placeholders in the pattern form of String.format, plus a \n line break.
        // Formatting it needs four arguments, filled in the order the placeholders appear; with
        // fewer, java.util.Formatter throws MissingFormatArgumentException. The \n moves the price
        // part onto its own line.
        sellConfirm = "Do you want to sell %s %s with Price:\n %s %s?";
        // Takes two %s placeholders in String.format pattern form, filled in order.
        vutbo = "Do you want to throw %s %s away?";
        quest = "Quest";
        // The leading space and parentheses let the suffix sit right after a quest name, e.g.
        // "Find the map" + " (main)". subQuestSuffix, repeatQuestSuffix and crewSuffix follow the
        // same shape.
        mainQuestSuffix = " (main)";
        subQuestSuffix = " (sub)";
        equip = "Equipment";
        receive = "Receive";
        labelAction = "Return";
        labelNeedTalk = "Talk";
        collectText = "Collect";
        killText = "Kill";
        cancel = "Cancel";
        show = "Show";
        groupInformation = "Group Information";
        questItem = "Quest Item";
        typeParty = "Group";
        // The leading space lets a player name be placed directly in front, giving "Ace invite you
        // to group?" with no separator added by the caller.
        partyInviteText = " invite you to group?";
        accept = "Accept";
        inviteParty = "Invite Party";
        leave = "Leave";
        kickFromGroup = "Kick from group";
        addFriend = "Add friend";
        chucnang = "Menu";
        talkTab = "Talk";
        crew = "Crew";
        clanRoleLeader = "Captain";
        messageTitle = "Messages";
        announcement = "Announcement";
        tabLabel = "this tab";
        change = "Change";
        MSG_EMPTY = "Equipment not found";
        register = "Register";
        enterUserPass = "Name and password is required";
        closeDialogText = "Character name is required";
        doneLabel = "Done";
        setting = "Setting";
        priority = "Priority";
        damageLabel = "Damage";
        manaLabel = "MP Cost";
        targetsLabel = "Number of targets";
        extraLabel = "Multi Target Range";
        castTimeLabel = "Cool down";
        skillTab = "Skill";
        autoPotion = "Auto Heal";
        autoFireTitle = "Auto attack";
        // turnOn and turnOff end with a space so that a setting name can follow them directly,
        // e.g. "On " + "Auto Heal" gives "On Auto Heal".
        turnOn = "On ";
        turnOff = "Off ";
        friendRequestText = "want to make friend with you";
        friendListEmpty = "Friends list is empty";
        friendList = "Friends list";
        blackList = "Black List";
        update = "Update";
        nextPage = "Next page";
        prevPage = "Previous page";
        removeFriend = "Delete friend";
        eventList = "Events";
        inviteFriend = "Make friend invitation";
        inviteToGroup = "Invite to Group";
        view = "View";
        keysTouch = "Keys Touch";
        touchScreen = "Touch screen";
        layra = "Get";
        cmdStore = "Put";
        updatedText = "Checking Game Data. Please wait.";
        notEnoughMp = "Not enough energy";
        fullInven = "Inventory full";
        autoCollectItems = "auto collect items";
        processing = "Processing";
        textFinished = "Done";
        receiveLabel = "Receive:";
        returnQuestLabel = "Return quest: ";
        acceptChallengeRequest = "Accept challenge request";
        challenge = "Challenge";
        // Two %s placeholders in String.format pattern form: the first sits at the very start of
        // the sentence and the second after "Bet money".
        tradeRequestFormat = "%s want to invite you to a fighting match 1vs1. Bet money %s.";
        menuTitle = "Function";
        cmdLearn = "Learn";
        stick = "stick";
        inWord = "in";
        // This is the longer of the two connection-failure texts; lostConnection near the top
        // holds the short "try again" form.
        lostConnect = "Can not connect to the server. Please check your GPRS/3G/Wifi connection and start the game again";
        downloadFail = "Downloading data fail. Please try again";
        khu = "Area";
        cz = "Beri";
        cA = "Ruby";
        emailOrPhone = "Email or phone number";
        passwordLabel = "Password";
        hint = "Character Name";
        rewardLabel = "Receive:";
        repeatQuestSuffix = " (repeat)";
        newQuest = "New Quest";
        // A single %s placeholder in String.format pattern form, placed mid-sentence, e.g.
        // formatting with "Johny" gives "Let's come and see Johny for a new quest."
        labelNpcFormat = "Let's come and see %s for a new quest.";
        questTab = "Quest";
        teleport = "Teleport";
        // Ends with a space so that the rest of the question can be appended, such as a count and
        // a group name like sellGroupOne.
        askSellPrefix = "Do you want to sell ";
        // sellGroupOne and noGroupOne pair up, as do sellGroupTwo and noGroupTwo: each group name
        // sits next to the message for when the inventory holds nothing of that group. Keep each
        // pair worded alike when editing.
        sellGroupOne = "White";
        noGroupOne = "You don't have any white item in your inventory";
        sellGroupTwo = "White and Green";
        noGroupTwo = "You don't have any white and green items in your inventory";
        quickSell = "Sell many";
        itemUnit = "items";
        // Two different logout prompts. The first also warns that the character stays in training
        // mode; the second asks only about logging out.
        askLogoutTraining = "Do you want to log out? Your character will be in traning mode";
        askLogout = "Do you want to log out?";
        deleteDataConfirm = "Do you want to delete your account?";
        // dayUnit, hourUnit and minuteUnit are singular words with no plural forms set here, so
        // any count placed next to them reads in the singular.
        dayUnit = "day";
        hourUnit = "hour";
        minuteUnit = "minute";
        // Both this value and remainingTime start in lower case and end without a space or
        // punctuation, so a duration such as "3" + " " + dayUnit has to be appended with its own
        // spacing.
        nhanvatsebixoavinhviensau = "your characted will be deleted after";
        remainingTime = "your character is locked, will be openned after";
        deleteCharacter = "Delete character";
        // The trailing space lets the name of what is downloading be appended directly.
        // loadingData is a separate, complete sentence.
        loadingText = "Downloading ";
        loadingData = "Loading data.";
        logOut = "Log out";
        companionChosen = "I am your supporter";
        position = "Position ";
        txtFree = "Free";
        screen = "Screen";
        startGame = "Start Game";
        selectCompanion = "Select Supporter";
        potential = "Potential";
        outOfPotentialPoints = "You are out of Potential Points?";
        loggingIn = "Logging in. Please wait.";
        textWorld = "World Channel";
        content = "Content";
        upgrade = "Upgrade";
        material = "material";
        get = "Get";
        putIn = "Put";
        txt270 = "Enhance";
        splitItem = "Split Item";
        destroy = "Destroy";
        txt275 = "Combine Materials";
        txt271 = "Combine";
        txt241 = "Enter the number that you want to combine";
        switchToKeysMode = "Switch to virtual keys Mode";
        switchToTouchMode = "Switch to Touch Mode";
        // textStatusDisabled and textStatusEnabled are full sentences that report the PK state,
        // unlike the short button texts textStatusOff and textStatusOn above.
        textStatusDisabled = "PK mode is off";
        textStatusEnabled = "PK mode is turned On";
        trade = "Trade";
        lock = "Lock";
        enterPrice = "Enter money";
        confirm = "Confirm";
        enterGold = "Enter money that you want to trade";
        tradeInvitation = "Trade Invitation";
        wantToTrade = "want to invite you to have a trade";
        enterTradeItemAmount = "Enter number of items that you want to trade";
        iAmTransporter = "I am a trasporter";
        transport = "Transport";
        exchange = "Exchange";
        personal = "Personal";
        xpLabel = "Xp: ";
        pickUpFriend = "Pick up a friend";
        chooseCompanion = "I will guide you. Let's go";
        all = "All";
        chest = "Chest";
        automaticallyPut = "Automatically Put";
        askAutoPutMaterials = "Do you want to put all your materials automatically  into your chest when you come back to the village?";
        cannotChangeStatusWhenSpawned = "Cannot change status when spawned";
        quantity = "Amount";
        cannotUseSkill = "This skill can only be used on ocean";
        hpFull = "You are full of HP";
        mpFull = "You are full of MP";
        lowGraphic = "low setting";
        completeSkillSeries = "Complete the series of Skill to wake up the character";
        // The strKind fields are set out of numeric order (1, 4, 6, 2, 3). Order makes no
        // difference here, since each line writes a separate field.
        strKind1 = "Active skill";
        strKind4 = "Sea skill";
        strKind6 = "Job skill";
        strKind2 = "Buff Skill";
        strKind3 = "Passive skill";
        // Two group headers are followed by six sub-labels. Going by their values, strSubA to
        // strSubC belong under the devil header and strSubD to strSubF under the haki header.
        strHeaderGroup1 = "Devil Skill";
        strHeaderGroup2 = "Haki Skill";
        strSubA = "Active Devil Skill";
        strSubB = "Passive Devil Skill";
        strSubC = "Buff Devil Skill";
        strSubD = "Active Haki Skill";
        strSubE = "Passive Haki Skill";
        strSubF = "Buff Haki Skill";
        playNow = "New Game";
        loginTitle = "Login";
        registerSuccess = "Register successfully";
        guide = "Guide";
        skip = "Skip";
        clanRoleMember = "Pirate";
        messageText = "Good luck have fun";
        dasohuu = "owned";
        cancelLabel = "Cancel";
        equippedText = "Equipped";
        itemsWord = "items";
        // Ends with "to " so that a stat name can follow. For example, appending infoOptions[0]
        // gives "How many potential point do you want to add to Strength".
        askAddPotentialTo = "How many potential point do you want to add to ";
        extend = "Extend";
        layhetnguyenlieu = "Take all material out";
        // takeOutPrefix and askPutInAmount both end with a space so that the item name can be
        // appended directly.
        takeOutPrefix = "How many do you want to take out ";
        inputQuantity = "Input amount";
        askPutInAmount = "How many do you want to put in ";
        pvpStart = "Search";
        ready = "Ready";
        pvpCancel = "Cancel";
        welcomePvpArena = "Welcome to PvP Arena";
        waitingText = "Finding opponent";
        // The \n splits the text into two lines, and the second line ends with a colon so that a
        // number can follow it. myReadyText uses the same two-line shape.
        startingText = "30s to be ready.\nRemaining time is:";
        leftText = "You are just giving up finding opponent";
        pvpPoint = "PvP Points: ";
        pvpRecord = "Win/Lose: ";
        waitOpponentReady = "Wait for opponent ready";
        myReadyText = "READY. \nRemaining time is:";
        bothReadyText = "Joining match";
        noItemMsg = "Please put the item that you want to upgrade in";
        askBuy = "Do you want to buy ";
        danh = "Fight: ";
        hotro = "Support: ";
        buffNotLearned = "Buff skill is not learned yet";
        teamInternalPoints = "Team Internal Points";
        // The leading space lets a name go directly in front, e.g. "Haki" + " Level Up" gives
        // "Haki Level Up".
        levelUpSuffix = " Level Up";
        accountService = "Support";
        accountFirst = "Main page";
        accountSecond = "Forum";
        accountThird = "Change Password";
        accountFourth = "Forgot Password";
        // The leading space lets a player name go directly in front of the sentence.
        requestJoinParty = " want to join your party";
        joinGroup = "Join Group";
        adminTest = "Admin Test";
        enhanceTab = "Enhance";
        txt280 = "Punch a socket";
        txt272 = "Item not found.";
        putStoneToEnhance = "Please put in the stone that you want to enhance.";
        txt274 = "Enhance Item";
        txt278 = "Item socketing";
        txt277 = "Separate Stone";
        txt276 = "Take Stone";
        txtAl = "Combine Stone";
        openNext = "Open Next";
        combineLabel = "Combine";
        continueDungeon = "Continue";
        napCaption = "Top up";
        processingPleaseWait = "Processing. Please wait";
        askExitToLogin = "Exit to login screen?";
        msgLocked = "Locked";
        enterQuantity = "Input the amount";
        keepCombining = "Keep Combining";
        soundSetting = "Sound";
        themeSong = "Theme song";
        effect = "Effect";
        remove = "Remove";
        list = "List";
        autoReviveUsed = "Auto revive is used";
        autoReviveOn = "Auto revive is ON";
        autoUseReviveItem = "Auto use revive item";
        redLinePassFailed = "RedLine pass failed";
        redLinePassed = "RedLine passed";
        start = "Start";
        selectFlag = "Select flag";
        deleteData = "Clear RAM";
        ramErased = "RAM erased. Please restart game";
        bang = "Crew";
        brother = "Brother";
        // minutesAgo and hoursSuffix start with a space and use "(s)" so that one text covers both
        // singular and plural. For example, 5 + " minute(s) ago" gives "5 minute(s) ago".
        minutesAgo = " minute(s) ago";
        hoursSuffix = " hour(s)";
        // These four crew roles repeat wording found elsewhere: clanRoleLeader and clanRoleMember
        // above, and the first three entries of lblMembers. A rename has to be made in each place
        // to stay consistent.
        crewCaptain = "Captain";
        crewOfficer = "Officer";
        crewNavigator = "Navigator";
        crewPirate = "Pirate";
        sendGift = "Send Gift";
        crewQuest = "Quest";
        level = "Level";
        kick = "Kick";
        sendGiftTitle = "Send Gift";
        promote = "Promote";
        // Ends with a space so that an action word, such as the value of kick or promote, can be
        // appended to form the question.
        askDoYouWant = "Do you want to ";
        leaveCrewQuestion = "Leave the Crew?";
        strLeave = "Leave";
        index = "Index";
        enterNewAnnouncement = "Enter new announcement";
        crewAnnouncement = "Crew Annoucement";
        declineText = "Decline";
        // The leading space lets the requester's name go directly in front of the sentence.
        requestJoinCrewSuffix = " send a request to join your Crew?";
        strContribute = "Donate";
        asCrewFlagSuffix = " as your Crew 's flag?";
        // askSelectFlagPrefix and asCrewFlagSuffix bracket a flag name. For example, "Do you want
        // to select " + flagNames[4] + " as your Crew 's flag?" gives "Do you want to select Red
        // as your Crew 's flag?".
        askSelectFlagPrefix = "Do you want to select ";
        inviteToCrew = "Invite to Crew";
        sendRequestToCrew = "Send Request to Crew";
        clanRequestTitle = "Clan invitation";
        // The leading space lets the inviter's name go directly in front of the sentence.
        clanInviteText = " want to invite you to the Crew.";
        ok = "Ok";
        txtBa = "Transform";
        rateLabel = "Rate: ";
        // Ends with "is " so that the fee amount can follow directly.
        askMoveEnhancePoints = "Do you want to move enhance points from 2 items with the fee is ";
        noAutoFire = "Need to setup auto attack first";
        crewSuffix = " (Crew)";
        upgradeWord = "upgrade";
        daysAgo = "day(s) ago";
        // A fixed phrase with no number to fill in, unlike minutesAgo and hoursSuffix, which take
        // a count in front.
        oldText = "1 week ago";
        you = "You";
        leaderCaption = "Crew Inventory";
        reset = "Reset";
        resetTimesLabel = "Reset times: ";
        titleDefault = "Notification";
        haha = "Ha ha";
        ageNotice = "Player under 18yo is under 180min/day limit";
        receiveText = "Receive Gift";
        receivedText = "Received Gift";
        lastRecord = "Last Record";
        txtTrade = "Not for sale";
        showName = "show name";
        noData = "No data";
        page = "Page ";
        // The leading space lets a count go in front, e.g. 3 + " people in the waiting room."
        // gives "3 people in the waiting room.".
        peopleInWaitingRoom = " people in the waiting room.";
        showHat = "Show hat";
        fashionWeapon = "Fashion weapon";
        pageTitle = "Page";
        take = "Get";
        stopSelling = "Stop selling";
        weaponHat = "Weapon - Hat";
        clothes = "Clothes";
        jewelry = "Jewelry ";
        upgradeSkillDevilTitle = "Upgrade Devil";
        upgradeSkill = "Upgrade Skill";
        shop = "Shop";
        currently = "Currently";
        dungeon = "Dungeon";
        maxMark = "Max";
        maxLevelTitle = "Max level";
        devilLevelLabel = "Devil level: ";
        decorate = "Decorate";
        exchangeGift = "Exchange gift";
        giftTitle = "Gift";
        healthAdvice = "For good health, please limit playing no more than 180 minutes a day.";
        youPassed = "You Passed";
        youFailed = "You failed";
        clickSearchWhenReady = "Click search when you are ready";
        searchingOpponent = "Searching for opponent";
        currentlyInMatch = "Currently in match";
        open = "Open";
        labelBuy = "Quest";
        wanted = "WANTED";
        noTarget = "No event monster near you. Put ball in skill bar to throw.";
        // Ends with "level " so that the required level number can be appended at the end.
        levelTooLowForQuest = "1 Your level is too low for this quest. Comeback when reach level ";
        background = "Background";
        quickChat = "Quick chat";
        // A two-letter abbreviation, unlike serverLabel and serverName, which both spell out
        // "Server".
        server = "Sv";
        changeEquipment = "Change equipment";
        selectEquipmentToContinue = "Please select your equipment to continue.";
        // uniformEquipped and uniformSaved begin with a space so that they can follow another
        // word, such as a uniform name from uniformNames.
        uniformEquipped = " Change successful.";
        uniformSaved = " Set up successful.";
        chooseQuickly = "Choose quickly";
        ingredient = "Ingredient";
        mosaicStone = "Mosaic stone";
        both = "Both";
        takeAllMosaicStones = "Take all mosaic stones";
        putAllIngredients = "Put all ingredients into chest";
        putAllMosaicStones = "Put all mosaic stones into chest";
        systemName = "System";
        // Ends with ": " so that a time value can be appended directly.
        autoResumeAt = "You were disconnected from the server and auto re-logged in at: ";
        activityLabel = "Activity: ";
        master = "Master";
        fanpage = "Fanpage";
        txtBv = "Perfect";
        txtBw = "Perfect Shop";
        seastoneNotPut = "You have not put seastone in yet";
        createPrefix = "Create ";
        activate = "Activate";
        activateHideLine = "Activate hide line";
        treasure = "Treasure";
        chatPopupA = "Gruuu..u ..u ...";
        chatPopupB = "woof woof woof";
        startLabel = "Start";
        increasePowerBoost = "Increase Power Boost Points";
        decreasePowerBoostLabel = "Decrease PB: ";
        friendlyMatch = "Friendly match";
        superRank = "Super Rank";
        // Two %s placeholders in String.format pattern form: the first at the start of the
        // sentence, the second before "ruby".
        giftRequestFormat = "%s challenge you a PvP match. Loser will lost %s ruby.";
        superStone = "Super stone";
        superStoneLabel = "Super stone";
        materialStone = "Material stone";
        crewChallenge = "Crew challenge";
        crewChallengeTitle = "Crew Challenge";
        participants = "Participants";
        arrange = "Arrange";
        positionLabel = "Position ";
        needSuperAndInlayStone = "Must have super stone and inlay stone to complete.";
        // The leading space lets the crew name go directly in front. The 10 Ruby figure is fixed
        // inside the text, so changing the amount means editing the sentence.
        crewChallengeSuffix = " want to challenge your crew. Loser must pay 10 Ruby for World Announcement.";
        combineTab = "Combine";
        txtC = "Combine Equipment";
        showBuffSkill = "Show Buff Skill";
        phoneBunnyEars = "Phone Bunny Ears";
        comingSoonLabel = "Coming soon";
        levelReduceLabel = "Level reduce: ";
        txtBg = "Super Upgrade";
        txtBl = "Upgrade DIAL";
        txtEnhanceLevel = "Upgrade +";
        // The four section headers share the "--- name ---" frame, and txtEnhance further down
        // uses it too. indexHeader is assigned again below, and that later value is the one
        // screens see.
        indexHeader = "--- Index ---";
        txtInfo = "--- Information ---";
        inlayStoneHeader = "--- Inlay Stone ---";
        txtOwned = "--- Full set ---";
        materialLabel = "Material";
        itemLabel = "Item";
        // sellBeri and askSellBeriAmount, like the header and level fields just above, are
        // assigned again in the next block. Because the method runs top to bottom, the later
        // values replace these.
        sellBeri = "Sell Beri";
        askSellBeriAmount = "How many beri do you want to sell?";

        // This block writes over fields already set above. Screens therefore see these values,
        // e.g. askSellBeriAmount ends as the "million Beri" wording and indexHeader as "--- Index
        // ". txtBl is not set again, so it keeps "Upgrade DIAL".
        levelReduceLabel = "Level reduce: ";
        txtBg = "Super Upgrade";
        txtEnhanceLevel = "Upgrade +";
        indexHeader = "--- Index ";
        txtInfo = "--- Information ---";
        inlayStoneHeader = "--- Inlay Stone ---";
        txtOwned = "--- Full set ---";
        materialLabel = "Material";
        itemLabel = "Item";
        sellBeri = "Sell Beri";
        askSellBeriAmount = "How many million Beri do you want to sell?";
        plusPrefix = "Plus ";
        compareHint = "Compare the item index to currently equipped item at same level.";
        LBL_CLEAR = "Clear";
        receiveItemsToResell = "Receive items and materials to resell.";
        blockRequests = "Block requests";
        blockingStrangers = "You are currently blocking messages from strangers.";
        askRequestFromFormat = "Do you want %s from %s?";
        noItemSelected = "You have not chosen yet.";
        levelPrefix = " Level ";
        superBoss = "Super Boss";
        giveRuby = "Give Ruby";

        // Eleven names, addressed by position: index 0 is "PK" and index 4 is "Red". Inserting an
        // entry shifts every later index, so code holding a flag number would then show a
        // different name.
        flagNames = new String[]{"PK", "Killer", "Arena", "Fight", "Red", "Green", "Lime", "Yellow", "Purple", "Orange", "Pink"};
        db = new String[]{"Q", "W", "E", "R", "T"};
        // Five stat names in a fixed order; index 0 is "Strength" and index 4 is "Agility".
        infoOptions = new String[]{"Strength", "Defense", "Vitality", "Intelligence", "Agility"};
        // Six entries with "All" at index 0 and the five class names at 1 to 5.
        // characterStyleNames and the long descriptions in the array set a few lines below use the
        // same six-slot layout, with slot 0 empty in both.
        NClass = new String[]{"All", "Fighter", "Swordman", "Chef", "Navigator", "Gunner"};
        // A jagged array: index 0 is a zero-length array, and indices 1 to 5 hold two names each.
        // A loop over characterStyleNames[0] runs zero times, while characterStyleNames[3].length
        // is 2. styleNames holds the generic two-name form.
        characterStyleNames = new String[][]{new String[0], new String[]{"Luffy 1", "Luffy 2"}, new String[]{"Zoro 1", "Zoro 2"}, new String[]{"Sanji 1", "Sanji 2"}, new String[]{"Nami 1", "Nami 2"}, new String[]{"Ussop 1", "Usoop 2"}};
        styleNames = new String[]{"Style 1", "Style 2"};
        // Six short stat captions. They are abbreviations, so there is room for them only where a
        // short label fits.
        statLabels = new String[]{"Att", "Magic", "Def", "Cri", "Cri.D", "Eva"};
        typeNames = new String[]{"Empty", "Attack", "Support", "Aura", "Sea attack", "error_type=4"};
        buffNames = new String[]{"all", "Personal", "allies", "enemies"};
        dropTypes = new String[]{"Item", "Potion", "Gold"};
        // Eleven entries with "Empty" at index 0. This leaves the effect names at positions 1 to
        // 10.
        elementNames = new String[]{"Empty", "Stun", "Bleeding", "Damage", "Defense", "Confused", "Shocked", "Burn", "Tangle", "Draining", "Poison"};
        dj = new String[]{"", "Fighter have limitless strength and let their hands do the talking!", "A true swordman not only uses a sword but must learn everything about it", "You don't think chefs are special ?...huh.. Just take a look at my weapon.", "Navigators lead the ship in the right way and can also control the weather", "Shooter are heroes of the sea. This gun is my pride"};
        // Five material names. txtDz further down repeats them, without the trailing space on
        // entry 2, and adds a sixth entry, "Super stone". The two arrays are separate objects, so
        // editing one does not change the other.
        enhanceMaterialNames = new String[]{"Enhance Material", "Raw material", "Increase 50% enhance rate ", "Insure Enhance", "Increase 100% enhance rate"};
        // Eight captions, where the last one has no ": " because no value follows it. The array
        // assigned to dl below holds a different layout: dl[0] is empty and dl[1] equals
        // lblInfo[0], so the indices of the two arrays are not interchangeable.
        lblInfo = new String[]{"Crew: ", "Captain: ", "Flag: ", "Level: ", "Members: ", "Ranking: ", "Ruby: ", "Announcement"};
        // Seventeen captions in which "PK" appears at both index 3 and index 4. A lookup by
        // caption text cannot tell those two slots apart, so entries have to be addressed by
        // position.
        quickMenuCaptions = new String[]{"List", "Enemies", "Auto", "PK", "PK", "Touch", "Party", "Chat", "Quit", "Channel", "Crew", "Topup", "Select", "Crew Badge", "Master & D", "Pet", "Title"};
        // The first three crew roles, in the same order and wording as crewCaptain, crewOfficer
        // and crewNavigator.
        lblMembers = new String[]{"Captain", "Officer", "Navigator"};
        // Many entries come in adjacent pairs that give keypad and touch wording for the same
        // step, e.g. "Press key to use " and "Touch to use ", or "Press * for chatting" and "Touch
        // here for chatting". Several entries end with a space so that a key name can be appended.
        dn = new String[]{
                "Welcome to The Pirate War.\n Learn tips and secrets at forum gameforum.example", "Please click GUIDE to open new player tutorial or SKIP to move on.",
                "This shows your HEALTH, ENERGY, LEVEL", "Your skills are here to use", "Press key to use ", "Touch to use ",
                "Press arrow 2,4,6,8 to move", "Touch to move here", "If you want to go somewhere, just touch there", "Press left key to change focus",
                "Touch here to change focus", "Touch to interact with NPC or fight with enemy", "Press * for chatting", "Touch here for chatting", "1 new message, press # to view the sender",
                "1 new message, touch here to view the sender", "This will show your quest", "You have 2 skill bar, press 0 to switch between them ", "You have 2 skill bar, touch here to switch between them",
                "Focus to item to pick it up ", "Touch on the item to pick it up ", "Picked up items will be stored in the inventory. Click the left key to open your inventory",
                "Picked up items will be stored in the inventory. Touch here to open your inventory", "This is your inventory. Choose it and use if you want",
                "Item that has amount can be assigned to skill slot for quick use ",
                "Next is Equipment Tab. This show what you are wearing", " can replace a item by selecting on it",
                "Now run to the right and see the head of village", "NPC with ! sign above will have some quests for you. Come to see them",
                "Open inventory to see your new quest", "This is the place where showing all information about your quests", "Now go and finish your quest",
                "You level is up and your strength is increased. Open your inventory to take a look at your strength detail", "This part will show everything about your skills", "Active Skills can be assigned to skill bar for quick use",
                "Go outside and check our skills", "This part will show your detail and your potential points detail", "The left bar is showing all information about you",
                "The right bar is showing all detail about potential points", "You had quite a lot of potential points. Let's add it ", "Menu Setting have other functions.",
                "Touch here to use other functions", "Trading Function is Opened. If you want to trade with other players, interact with them and select trade ",
                "You can use enhance Item Function now. Let's see NPC Johny to take a look.", "Boss hunting Map is Opended. Let's see NPC Yoshaku to take a look."};
        // A jagged array with rows of 4, 4 and 2 entries. Code walking it needs each row's own
        // length, because nhat[2].length is 2 while the other rows have 4.
        nhat = new String[][]{
                new String[]{"Pick all items", "Only purple items and above", "Only orange items and above", "No item"},
                new String[]{"Pick all potions", "Only healing potions", "Only nang_luong potions", "No potion"},
                new String[]{"Collect all beri", "Don't collect beri"}
        };
        // The first two entries end in "below " so that a threshold can follow, e.g. "Use when HP
        // below " + 30. The last two are complete phrases.
        listDo = new String[]{"Use when HP below ", "Use when MP below ", "Use smaller potion first", "Use bigger potion first"};
        // autoFireModes holds three whole choices, while autoFireHelps holds five help texts. Two
        // of the help texts end with a space so that a skill name can be appended.
        autoFireModes = new String[]{"All Skills", "Only Basic Skills", "Turn off automatically"};
        autoFireHelps = new String[]{"Use all skills", "Use only skill ", "Turn off automatically fight", "Don't use skill ", "Use skill automatically "};
        // Flat key and label pairs: each even index holds a key and the next odd index holds its
        // label. For example, index 0 "bg" goes with index 1 "Background". With 16 entries there
        // are 8 pairs, so pair k sits at 2k and 2k+1.
        nameAliases = new String[]{"bg", "Background", "big", "Character", "eff", "Effect", "interface", "Interface", "map", "Map", "mfont", "Font", "point", "Touchscreen", "hinhkhonglo", "Giant"};
        cardFields = new String[]{"Serial No.", "PIN"};
        // personalInfoFields and personalInfoExamples both have seven entries, matched by index.
        // For example, field 1 "Birth (day.month.year)" goes with example 1 "01.01.1990", which
        // follows that day.month.year order.
        personalInfoFields = new String[]{"Fullname", "Birth (day.month.year)", "Address", "Personal ID", "Issued date(day.month.year)", "Issued place", "Phone/Email"};
        personalInfoExamples = new String[]{"John Doe", "01.01.1990", "Central Chicago USA", "024024024", "10.10.2010", "Manila", "0900000000"};
        loginValues = new String[]{"email/phone", "6-12 chars"};
        // Five status texts addressed by index. "Expired " carries a trailing space that the
        // others lack.
        marketStatus = new String[]{"Waiting for trade", "Selling", "Sold out", "Expired ", "Bought"};
        uniformNames = new String[]{"Yellow uniform", "Red uniform"};
        // Nine short orders laid out by position: indices 0 to 2 defend the three towers, 3
        // focuses defense, 4 to 6 attack the three towers, 7 focuses attack and 8 uses buff.
        notifyTexts = new String[]{"Defend Top Tower", "Defend Middle Tower", "Defend Bottom Tower", "Focus Defenses", "Attack Top Tower", "Attack Middle Tower", "Attack Bottom Tower", "Focus Attack", "Use Buff"};
        chatTexts = new String[]{"Let's go to Nami Dungeon", "Let's go to Floors Dungeon", "Who wants to kill BOSS?", "1 slot for Mr.3 Dungeon", "Need to join a crew", "Join our crew", "Let me join your party.", "Who wants to trade?"};
        // Seven entries; the last is a single space rather than a range.
        levelRanges = new String[]{"22 -> 30", "20 -> 28", "18 -> 26", "16 -> 24", "24 -> 22", "1 -> 5", " "};
        // enhanceRates and enhanceRatesRepeat hold identical contents, with empty strings at both
        // ends. They are separate arrays, so a change to one has to be copied to the other by
        // hand.
        enhanceRates = new String[]{"", "Level 1: 70%", "Level 2: 50%", "Level 3: 30%", ""};
        // Entries 0 to 4 are English with two leading spaces for indentation. Entry 5 is in
        // Vietnamese and is indented with four spaces.
        txtBonus = new String[]{"  - Reduce Enemy Evasion 5%", "  - Reduce Enemy Reflection 5%", "  - Reduce Enemy Critical, Pierce 5%", "  - Deny Death", "  - Increase above index to 60%", "    Sát thương chuẩn 10%"};
        enhanceRatesRepeat = new String[]{"", "Level 1: 70%", "Level 2: 50%", "Level 3: 30%", ""};
        // Six multi-line texts split by \n. Each begins with a "Let's go to" line, continues with
        // one line per feature and ends with "See Tutorial for details".
        dialogTexts = new String[]{"Let's go to Shell Town\n Boss Hunt\n Transport\n Daily quest\n Protect password\n See Tutorial for details",
                "Let's go to Orang Town\n Upgrade Equipment\n Lucky Treasure Spin\n Challenge\n See Tutorial for details",
                "Let's go to Sirup Village\n Upgrade Devil level\n Occupy the Island\n See Tutorial for details",
                "Let's go to Barati Restaurant\n Pirate Crew\n Crew Dungeon\n See Tutorial for details",
                "Let's go to Chestnut Village\n Orange Dungeon\n Super Boss\n See Tutorial for details",
                "Let's go to Begin Town\n Wanted\n Super Boss\n Challenge\n See Tutorial for details"};
        // spamLabels, spamHelps and autoRefuseTexts are parallel, with seven
        // entries each, and index i describes the same setting in all three. Index 0 ("Block all")
        // and 6 ("Show again") have empty suffixes because no single action goes with them.
        spamLabels = new String[]{"Block all", "Messages", "Friend request", "Party invites", "Trade request", "Challenge request", "Show again"};
        spamHelps = new String[]{"Block all players", "Only PM friends", "Ignore Friend requests", "Ignore Party invites", "Ignore Trade requests", "Ignore Challenge requests", "Show pop ups"};
        // These suffixes start with a space so that they follow a player name directly. For
        // example, "Ace" + " wants to trade" gives "Ace wants to trade".
        autoRefuseTexts = new String[]{"", " messaged you ", " sent friend request ", " sent party invite", " wants to trade", " challenged you ", ""};
        // From here to the block of caller-only texts at the end, the values are Vietnamese text.
        // Users of this language see them exactly as written.
        acceptRefusedMessage = "Bạn đã hết bánh mì. Chế độ Auto nhiệm vụ lặp đã được tắt.";
        inventoryFullMessage = "Túi đồ của bạn cần ít nhất 2 ô trống để hoàn thành nhiệm vụ. Chế độ Auto nhiệm vụ lặp đã được tắt.";
        noRepeatQuestMessage = "Map này không có nhiệm vụ lặp. Chế độ Auto nhiệm vụ lặp đã được tắt.";
        questMenuTitle = "Auto NV Lặp";
        askAutoRepeatQuest = "Bạn có muốn kích hoạt chế độ auto nhận và trả nhiệm vụ lặp không?";
        dongy = "Đồng ý";
        autoQuestOff = "Chế độ Auto nhiệm vụ lặp đã được tắt.";
        // autoQuestText and autoBossText share the "- NAME: ON" shape, so they line up when shown
        // one under the other.
        autoQuestText = "- AUTO NVL: ON";
        autoQuestMapChanged = "Bạn vừa thay đổi map. Chế độ Auto nhiệm vụ lặp đã được tắt.";
        questNotAllowedMessage = "Bạn không đủ điều kiện thể nhận nhiệm vụ lặp. Chế độ Auto nhiệm vụ lặp đã được tắt.";
        acceptFailMessage = "Cấp độ của bạn không thể nhận nhiệm vụ lặp. Chế độ Auto nhiệm vụ lặp đã được tắt.";
        completed = "hoàn thành";
        notFound = "Không tìm thấy";
        onlyFor = "chỉ dành cho";
        findTarget = "Tìm mục tiêu";
        askAutoSuperBoss = "Bạn có muốn kích hoạt chế độ Auto đánh super boss không?";
        autoSuperBossOff = "Chế độ Auto đánh super boss đã được tắt.";
        autoSuperBoss = "Auto Siêu Boss";
        autoBossText = "- AUTO SUPER BOSS: ON";
        superBossDoneMessage = "Đã tiêu diệt Super Boss. Chế độ Auto đánh Super Boss đã được tắt.";
        noSuperBossMessage = "Không tìm thấy Super Boss. Chế độ Auto đánh Super Boss đã được tắt.";
        autoSuperBossKicked = "Bạn vừa bị Super Boss kick về làng. Chế độ Auto đánh Super Boss đã được tắt.";
        quickOpen = "Mở nhanh";
        needThreeFreeSlots = "Túi đồ của bạn phải trống ít nhất 3 ô.";
        selectGameSpeed = "Chọn Tốc Độ Game";
        chooseGameSpeed = "Lựa chọn tốc độ trò chơi";
        // A literal percent sign. Concatenated, it shows as is, but inside a String.format pattern
        // a lone % starts a conversion.
        percentSign = "%";
        speedSelected = "Đã lựa chọn tốc độ ";
        speedUpKey = "SPEED_UP";
        el = "th\u1ea5t b\u1ea1i";
        lackA = "Nguy\u00ean li\u1ec7u";
        lackSuffix = " c\u1ee7a b\u1ea1n kh\u00f4ng \u0111\u1ee7. T\u1ef1 \u0111\u1ed9ng n\u00e2ng c\u1ea5p \u0111\u00e3 d\u1eebng.";
        autoUpgradeOutOf = " \u0111\u00e3 h\u1ebft. T\u1ef1 \u0111\u1ed9ng n\u00e2ng c\u1ea5p trang ph\u1ee5c \u0111\u00e3 d\u1eebng.";
        lackB = "Ng\u00f4i sao may m\u1eafn";
        lackC = "Mai r\u00f9a";
        shield = "Khi\u00ean";
        // Has a space on each side so that it can sit directly between two other strings, such as
        // two item names.
        separator = " v\u00e0 ";

        // Texts that callers read and that the table above sets under no name.
        acceptFailText = "level";
        acceptRefusedText = "bread";
        addBlackListLabel = "Add to black list";
        addEnemyCaption = "Add enemy";
        allLabel = "all";
        altCaption = "Switch";
        altModeText = "ALT mode";
        an = "Area";
        apply = "Apply";
        archiDoneName = "Completed";
        // askUse and askUseEnd bracket an item name. For example, "Do you want to use " + "HP
        // potion" + "?" gives "Do you want to use HP potion?".
        askUse = "Do you want to use ";
        askUseEnd = "?";
        auctionEmpty = "No item is up for auction.";
        autoBattleOn = "Auto battlefield is ON.";
        autoBattleText = "Auto battlefield is running.";
        autoBattleWrongMap = "Auto battlefield works only in the battlefield map.";
        autoHp = "Auto HP";
        autoHpMp = "Auto HP and MP";
        autoModeText = "AUTO";
        autoMp = "Auto MP";
        autoPotionTitle = "Auto use potion";
        autoToggleHelp = "Turn auto fight on or off.";
        autoToggleText = "Auto fight";
        ban = "Ban";
        basicTitle = "Basic information";
        bid = "Bid";
        bonusWord = "Bonus: ";
        boxName = "Box";
        buffLabel = "Target";
        buyCardCaption = "Buy card";
        ce = "Done";
        chanceWord = "chance of";
        charMenuTitle = "Character";
        chatSenderAll = "World";
        chatWithText = "Chat with";
        chestOpen = "Open chest";
        choose = "Choose";
        chooseAmount = "Choose amount";
        claimLabel = "Claim";
        clanFeeLabel = "Crew fee";
        clanInfoTitle = "Information";
        // The leading space lets the member's name go directly in front, giving e.g. "Ace left the
        // Crew.".
        clanLeave = " left the Crew.";
        clanMemTitle = "Members";
        clanRolePrefix = "Position: ";
        clanStatsTitle = "Crew stats";
        clanSystem = "Crew";
        clanTitle = "Chat";
        closingRoomMessage = "Closing the room. Please wait.";
        cmdAccept = "Accept";
        commitCaption = "Commit";
        compare = "Compare";
        confirmDelete = "Do you want to delete this character?";
        confirmPrefix = "Confirm: ";
        // confirmPrefix and confirmQuestion can bracket an action name. Joined as prefix, action
        // and question, "Kick" gives "Confirm: Kick - are you sure?".
        confirmQuestion = " - are you sure?";
        confirmSuffix = "(confirm)";
        connecting = "Connecting. Please wait.";
        cost = "Price:";
        craftType10 = "Craft jewelry";
        craftType12 = "Craft clothes";
        craftType13 = "Craft accessory";
        craftType9 = "Craft weapon";
        currency = "Beri";
        currencyAlt = "Ruby";
        // The leading space lets a number go in front, e.g. 120 + " damage" gives "120 damage".
        damageSuffix = " damage";
        defaultTitle = "Players";
        defaultTypeName = "Material";
        detailUnavailable = "Details are not available.";
        disband = "Disband";
        discard = "Throw away";
        // Ends with "with " so that the item name can follow, and a closing "?" has to be added by
        // whatever appends it.
        discardQuestion = "What do you want to do with ";
        dl = new String[]{"", "Crew: ", "Flag: ", "Level: ", "Members: ", "Ranking: "};
        dressOff = "Take off";
        dressOn = "Wear";
        due = "Due";
        E = "Splitting costs ";
        emptyLabel = "No entry";
        enterAmount = "Enter amount";
        enterChat = "Enter chat";
        enterDungeon = "Enter dungeon";
        exitConfirm = "Do you want to exit the game?";
        extraCmd = "More";
        extraTitle = "Extra information";
        forWord = "for";
        friend = "Friend";
        // Two %s placeholders in String.format pattern form, filled in order: the first after
        // "give" and the second after "to".
        giftMessage = "Do you want to give %s to %s?";
        headerBuy = "Buy now";
        headerBuyKeypad = "Buy";
        hintText = "Enter message";
        hpPotion = "HP potion";
        huyHieuClanTitle = "Crew Badge";
        infoFirst = "Locked";
        // Four labels that each end with ": ", so that a value can be concatenated straight after
        // each one.
        infoLabels = new String[]{"Master: ", "Disciple: ", "MD Level: ", "MD point: "};
        infoMemText = "Information";
        infoRecovered = "Your character has been restored.";
        inputCount = "Enter the number";
        inputHint = "Enter text";
        inputPrompt = "Enter amount";
        inputQuantityHint = "Quantity";
        inputTitle = "Input";
        // invalidCount and invalidNumber hold the same text, and invalidQuantity differs only in
        // its last word. They are separate fields, so each has to be edited on its own.
        invalidCount = "Invalid number.";
        invalidNumber = "Invalid number.";
        invalidQuantity = "Invalid quantity.";
        inviteCaption = "Invite";
        // inviteText and noticeText begin with a space so that a player name can go directly in
        // front of them.
        inviteText = " invites you.";
        itemTypeNames = new String[]{"Material", "Stone", "Ingredient", "Quest item", "Event item"};
        joinItemTitle = "Join items";
        joinText = "Join";
        labelAction3 = "Post a Wanted";
        labelApprove = "Approve";
        labelCoin = "Ruby";
        labelConfirm = "No response from the server. Please try again.";
        labelCount = "Count";
        labelGold = "Beri";
        labelName = "Name";
        labelNeed = "Need:";
        labelPrefixBuy = "New Quest";
        labelQty = "Price:";
        labelRevoke = "Revoke";
        // The trailing space lets an NPC name be appended directly, e.g. "Talk to " + "Johny"
        // gives "Talk to Johny".
        labelTalkTo = "Talk to ";
        labelValue = "Password";
        lastAccount = "Last account";
        leaveAltCaption = "Rename";
        loginLast = "Continue as";
        lowCaption = "Low";
        manage = "Manage";
        mapBusy = "The map is busy. Please try again later.";
        mapClosed = "This map is closed.";
        mapLocked = "This map is locked.";
        mapNotReady = "This map is not ready yet.";
        marketActionCmd = "Sell";
        marketDeleteCmd = "Delete";
        marketDetailCmd = "Detail";
        marketEmpty = "The list is empty.";
        marketEmptyCmd = "Back";
        marketItemCmd = "Items";
        marketListCmd = "List";
        marketTitleA = "Weapons";
        marketTitleB = "Clothes";
        marketTitleC = "Jewelry";
        marketTitleD = "Potions";
        marketTitleE = "My items";
        mediumCaption = "Medium";
        member = "Members";
        memberInfoTitle = "Member information";
        memberPromptSuffix = ": choose an action.";
        menuDialogTitle = "Information";
        menuListTitle = "List";
        messageContent = "You finished the tutorial. Good luck!";
        messageMenuTitle = "Messages";
        milestoneLabel = "Milestone";
        moneyLabel = "Ruby";
        more = "More";
        mpPotion = "MP potion";
        msgExpired = "Expired";
        nameSelf = "You";
        napTheTitle = "Top up";
        newAccount = "New account";
        newSkillLevel = "Skill level up!";
        no = "No";
        noSkill = "No skill";
        notch = "notch";
        notEnoughItem = "You do not have enough items.";
        noticeTabName = "Notice";
        noticeText = " sent you a notice.";
        noTime = "Ended";
        notReachedText = "Not reached";
        number = "Quantity";
        numberLabel = "No.";
        O = "Trade";
        opponentReadyText = "Your opponent is ready.";
        optionMenuTitle = "Options";
        // optionOne to optionThree run from "High" down to "Low". lowCaption and mediumCaption
        // hold the same words as separate fields, so each has to be edited on its own.
        optionOne = "High";
        optionsCaption = "Options";
        optionsTitle = "Options";
        optionThree = "Low";
        optionTwo = "Medium";
        outOfItem = "You are out of this item.";
        panelTitle = "Information";
        // percentPrefix and percentPrefix2 end with ": " so that a rate can be appended directly.
        percentPrefix = "Rate: ";
        percentPrefix2 = "Remaining rate: ";
        playerLabel = "Player ";
        playerListTitle = "Players";
        putAway = "Put in chest";
        pvpNext = "Next";
        quickUseStopped = "Quick use stopped.";
        refuse = "Refuse";
        reload = "Refresh";
        removeEnemyCaption = "Remove enemy";
        removeLabel = "Remove";
        repeatQuestNpcName = "Quest board";
        repeatQuestRewardText = "repeat";
        requestCaption = "Request";
        reuseLabel = "Upgrade again";
        rmsSetting = "setting";
        roleACaption = "Promote";
        roleBCaption = "Contribution";
        roundText = "Round";
        rowLabel = "Top up";
        save = "Save";
        selectMenuTitle = "Select";
        selectPlayer = "Select player";
        selfLabel = "Me";
        send = "Send";
        serverLabel = "Server";
        serverName = "Server";
        setDeputy = "Set as deputy";
        setPrice = "Set price";
        skillBonusLabel = "Bonus: ";
        skills = "Skills";
        spendLabel = "Spent:";
        statALabel = "Attack";
        statBLabel = "Defense";
        statCLabel = "HP";
        statDUnit = "point";
        statELabel = "Activity";
        statEUnit = "point";
        stopUse = "Stop using";
        strBack = "Back";
        strCannotUse = "This skill cannot be used now.";
        strCapacity = "Capacity";
        strClanInfo = "Crew information";
        strConfirmLearn = "Do you want to learn this skill?";
        strContribution = "Contribution";
        strGold = "Beri";
        strInputHint = "Enter text";
        strInputTitle = "Input";
        strLearnPrefix = "Key";
        strLevelReq = "Level required";
        strLevelSuffix = "Level";
        strMaxed = "Max level";
        strMaxSuffix = "(Max)";
        strMemberList = "Member list";
        strRefresh = "Refresh";
        strStatus = "Status";
        strWeekly = "Weekly";
        takeAll = "Take all";
        team = "Party";
        textAccount = "Your account has been saved.";
        textCanHuy = "Can be destroyed";
        textChoose = "Choose";
        textClan = "Crew";
        textDuration = "Duration:";
        textHuyHieu = "Badges";
        textJoin = "Join";
        textMe = "Me";
        textOther = "Other";
        textTeam = "Party";
        textTitle = "Message";
        // textUnit and textUnit2 use "(s)" so that one word covers any count, e.g. 1 or 5 followed
        // by " minute(s)".
        textUnit = "minute(s)";
        textUnit2 = "hour(s)";
        title2 = "Items";
        titleAuto = "Auto upgrade";
        titleAutoResume = "Auto";
        titleDouble = "Double upgrade";
        // titleEmpty, titleOne and titleTwo spell out the room states with 0, 1 and 2 players as
        // whole phrases. No number is filled in for these three.
        titleEmpty = "Empty room";
        titleMarketMisc = "Others";
        titleOne = "1 player waiting";
        titleText = "System";
        titleTriple = "Triple upgrade";
        titleTwo = "2 players waiting";
        TITLE_UNIFORM = "Uniform";
        topUpInfo = "Top up to receive gifts.";
        topUpLabel = "Top up";
        topUpTitle = "Top up";
        tradeAdd = "Add";
        tradeGold = "Beri";
        tradeReady = "Ready";
        tradeRemove = "Remove";
        transfer = "Transfer";
        transferCaption = "Transfer captain";
        transferGoldCaption = "Transfer Beri";
        txt167 = "Upgrade";
        txt170 = "Select";
        txt172 = "Put items in";
        txt173 = "OK";
        txt184 = "OK";
        txt196 = "Take Stone";
        txt201 = "Put in";
        txt21 = "Close";
        txt255 = "This item cannot be used here.";
        txt273 = "You do not have enough materials.";
        txtAj = "Upgrade";
        txtAm = "all";
        txtAW = "Upgrade";
        txtAX = "Devil level up";
        txtAY = "You do not have enough Beri.";
        txtB = "Combine";
        txtBb = "Put the item to transform";
        txtBf = "Upgrade";
        txtBh = "Material: ";
        txtBm = "Upgrade +";
        txtBn = "Super upgrade +";
        txtBt = "Please choose an item first.";
        txtD = "Rate: ";
        // Six material names whose first five repeat enhanceMaterialNames, apart from the trailing
        // space on entry 2. Index 5 adds "Super stone".
        txtDz = new String[]{"Enhance Material", "Raw material", "Increase 50% enhance rate", "Insure Enhance", "Increase 100% enhance rate", "Super stone"};
        txtEnhance = "--- Enhance ---";
        txtLevelReq = "Level required";
        txtSeparator = "---";
        txtStat = "Index: ";
        typeChat = "Chat";
        typeFriend = "Friend";
        typeLabel = "Type";
        typeOther = "Other";
        unfriend = "Unfriend";
        unit = "item";
        viewDetail = "View detail";
        viewInfo = "View information";
        wantedLeftCaption = "Previous";
        wantedRightCaption = "Next";
        withWord = "with";
        X = " is starting";
        yes = "Yes";
    }
}
