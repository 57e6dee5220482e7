/**
 * Supplies the English values for the interface text. fillStrings assigns fields that are not
 * declared in this class, so their names and types come from outside it. Renaming a field here
 * without renaming it there stops compilation.
 */
public final class English extends Language {

    /**
     * Only assigns and reads nothing, so it can run any number of times and the last run wins.
     * Each run builds new arrays, so a reference kept from an earlier run still points at the old
     * array. Inside the method, a later assignment to the same field replaces an earlier one.
     */
    public static void fillStrings() {
        quitMasterDisciple = "Quit Master and Disciple";
        quitMasterDiscipleShort = "Quit MD";
        masterDisciplePoint = "MD point";
        // The leading space separates this from the text placed before it. For example, "Ace" +
        // this gives "Ace want to be your disciple.", while dropping the space gives "Acewant...".
        wantToBeDisciple = " want to be your disciple.";
        getMaster = "Get Master";
        player = "Player";
        titleLabel = "Title: ";
        masterTitle = "Master";
        discipleTitle = "Disciple";
        masterDiscipleLevel = "MD Level: ";
        personalMasterDisciplePoint = "Personal MD point: ";
        accumulation = "Accumulation";
        upgradeFashion = "Upgrade fashion";
        journeyBadge = "JOURNEY BADGE";
        pointUnit = "point";
        rubyMilestones = "RUBIES Milestones";
        donation = "Donation";
        pickUpCake = "Pick up cake";
        betHistory = "Bet History";
        bet = "Bet";
        allIn = "All in";
        betOver = "Over";
        betUnder = "Under";
        betLabel = "Bet:";
        predictionLabel = "Prediction:";
        // The hint and the message below state one bound: steps of 1000, up to 500,000. So 25000
        // fits and 1500 does not. The hint groups digits with a period and the message with a
        // comma.
        betAmountHint = "Amount (1000 - 500.000)";
        betAmountInvalid = "Please enter an amount divisible by 1000 and less than 500,000. E.g 1000, 5000, 25000, ...";
        devilFruitBoost = "explosive to boost Devil fruit power";
        skillWord = "skill";
        avatarWord = "avatar";
        comingSoon = "Coming soon";
        auctionItemHeader = "ITEM";
        auctionHeader = "Auction";
        highestBidHeader = "Highest bid";
        timeRemainsHeader = "Time remains";
        auctionItem = "Item";
        auction = "Auction";
        highestBid = "Highest bid";
        auctionTime = "Time";
        topUpMilestones = "TOP UP MILESTONES";
        bonusGiftPrefix = "Bonus Gift - ";
        bonusGift = "Bonus Gift";
        giftChest = "Gift Chest";
        extol = "Extol";
        byWord = "by";
        mostWanted = "Most Wanted";
        wantedSent = "The Wanted sent";
        onFirstPage = "You are on the first page.";
        onLastPage = "You are on the last page.";
        sent = "Sent";
        received = "Received";
        reward = "Reward";
        emptyList = "Empty list";
        account = "Account";
        password = "Password";
        delete = "Delete";
        chat = "Chat";
        dong = "Close";
        login = "Login";
        back = "Back";
        retry = "Retry";
        exit = "Exit";
        connectionFail = "Connection fail. Please try again.";
        next = "Next";
        levelShort = "Lv";
        revive = "Revive";
        backToVillage = "Back to Village";
        askReviveBy = "Do you want to revive by?";
        askReviveInVillage = "Do you want to go back to the village to revive?";
        receiveXp = "Receive XP";
        create = "Create";
        chon = "Select";
        download = "Download";
        menu = "Menu";
        inventory = "Inventory";
        use = "Use";
        wearFlag = "Wear flag";
        pk = "PK";
        information = "Information";
        removeFlag = "Remove flag";
        turnOffPk = "Turn off PK Mode";
        shortKey = "Short key";
        keys = "Keys ";
        addPoint = "Add Point";
        info = "Information";
        priceLabel = "Price:";
        enterPointsToAdd = "Enter how many points you want to add.";
        addPointTitle = "Add Point";
        potentialPoints = "Potential Points";
        skill = "Skill";
        askAddOnePoint = "Do you want to add 1 point here.";
        skillMaxLevel = "This skill reached max level";
        buy = "Buy";
        askBuyAmount = "How many items you want to buy?";
        pleaseWait = "Please wait.";
        sell = "Sell";
        throwAway = "Throw away";
        // Holds four %s slots: amount, item, price, then currency. Whatever fills it must supply
        // four values in that order, or the sentence reads wrongly.
        askSellFormat = "Do you want to sell %s %s with Price:\n %s %s?";
        // Two %s slots, amount then item, the same order as the sell question above.
        vutbo = "Do you want to throw %s %s away?";
        quest = "Quest";
        mainQuestSuffix = " (main)";
        subQuestSuffix = " (sub)";
        equipment = "Equipment";
        receive = "Receive";
        returnLabel = "Return";
        talk = "Talk";
        collect = "Collect";
        kill = "Kill";
        cancel = "Cancel";
        show = "Show";
        groupInformation = "Group Information";
        questItem = "Quest Item";
        group = "Group";
        // Leading space; a name is placed before it, as with the other suffix strings.
        inviteToGroupSuffix = " invite you to group?";
        accept = "Accept";
        inviteParty = "Invite Party";
        leave = "Leave";
        kickFromGroup = "Kick from group";
        addFriend = "Add friend";
        chucnang = "Menu";
        talkTab = "Talk";
        crew = "Crew";
        captain = "Captain";
        messages = "Messages";
        announcement = "Announcement";
        thisTab = "this tab";
        change = "Change";
        equipmentNotFound = "Equipment not found";
        register = "Register";
        nameAndPasswordRequired = "Name and password is required";
        characterNameRequired = "Character name is required";
        done = "Done";
        setting = "Setting";
        priority = "Priority";
        damage = "Damage";
        mpCost = "MP Cost";
        targetCount = "Number of targets";
        multiTargetRange = "Multi Target Range";
        coolDown = "Cool down";
        skillTab = "Skill";
        autoHeal = "Auto Heal";
        autoAttack = "Auto attack";
        // The trailing spaces on "On " and "Off " keep them apart from whatever text is appended
        // after them.
        on = "On ";
        off = "Off ";
        wantToMakeFriend = "want to make friend with you";
        friendListEmpty = "Friends list is empty";
        friendList = "Friends list";
        blackList = "Black List";
        update = "Update";
        nextPage = "Next page";
        previousPage = "Previous page";
        deleteFriend = "Delete friend";
        events = "Events";
        friendInvitation = "Make friend invitation";
        inviteToGroup = "Invite to Group";
        view = "View";
        keysTouch = "Keys Touch";
        touchScreen = "Touch screen";
        layra = "Get";
        put = "Put";
        checkingGameData = "Checking Game Data. Please wait.";
        notEnoughEnergy = "Not enough energy";
        fullInven = "Inventory full";
        autoCollectItems = "auto collect items";
        processing = "Processing";
        finished = "Done";
        receiveLabel = "Receive:";
        returnQuestLabel = "Return quest: ";
        acceptChallengeRequest = "Accept challenge request";
        challenge = "Challenge";
        // Two %s slots: the inviting player's name first, then the bet amount.
        challengeInviteFormat = "%s want to invite you to a fighting match 1vs1. Bet money %s.";
        function = "Function";
        learn = "Learn";
        stick = "stick";
        inWord = "in";
        cannotConnect = "Can not connect to the server. Please check your GPRS/3G/Wifi connection and start the game again";
        downloadFail = "Downloading data fail. Please try again";
        khu = "Area";
        beri = "Beri";
        ruby = "Ruby";
        emailOrPhone = "Email or phone number";
        passwordLabel = "Password";
        characterName = "Character Name";
        rewardLabel = "Receive:";
        repeatQuestSuffix = " (repeat)";
        newQuest = "New Quest";
        // One %s slot, filled with the name of whoever gives the quest.
        seeNpcForQuestFormat = "Let's come and see %s for a new quest.";
        questTab = "Quest";
        teleport = "Teleport";
        askSellPrefix = "Do you want to sell ";
        white = "White";
        noWhiteItems = "You don't have any white item in your inventory";
        whiteAndGreen = "White and Green";
        noWhiteAndGreenItems = "You don't have any white and green items in your inventory";
        sellMany = "Sell many";
        items = "items";
        askLogoutTraining = "Do you want to log out? Your character will be in traning mode";
        askLogout = "Do you want to log out?";
        askDeleteAccount = "Do you want to delete your account?";
        day = "day";
        hour = "hour";
        minute = "minute";
        nhanvatsebixoavinhviensau = "your characted will be deleted after";
        characterLockedUntil = "your character is locked, will be openned after";
        deleteCharacter = "Delete character";
        downloading = "Downloading ";
        loadingData = "Loading data.";
        logOut = "Log out";
        iAmSupporter = "I am your supporter";
        position = "Position ";
        free = "Free";
        screen = "Screen";
        startGame = "Start Game";
        selectSupporter = "Select Supporter";
        potential = "Potential";
        outOfPotentialPoints = "You are out of Potential Points?";
        loggingIn = "Logging in. Please wait.";
        worldChannel = "World Channel";
        content = "Content";
        upgrade = "Upgrade";
        material = "material";
        get = "Get";
        putIn = "Put";
        enhance = "Enhance";
        splitItem = "Split Item";
        destroy = "Destroy";
        combineMaterials = "Combine Materials";
        combine = "Combine";
        enterCombineAmount = "Enter the number that you want to combine";
        switchToKeysMode = "Switch to virtual keys Mode";
        switchToTouchMode = "Switch to Touch Mode";
        pkModeOff = "PK mode is off";
        pkModeOn = "PK mode is turned On";
        trade = "Trade";
        lock = "Lock";
        enterMoney = "Enter money";
        confirm = "Confirm";
        enterTradeMoney = "Enter money that you want to trade";
        tradeInvitation = "Trade Invitation";
        wantToTrade = "want to invite you to have a trade";
        enterTradeItemAmount = "Enter number of items that you want to trade";
        iAmTransporter = "I am a trasporter";
        transport = "Transport";
        exchange = "Exchange";
        personal = "Personal";
        xpLabel = "Xp: ";
        pickUpFriend = "Pick up a friend";
        iWillGuideYou = "I will guide you. Let's go";
        all = "All";
        chest = "Chest";
        automaticallyPut = "Automatically Put";
        askAutoPutMaterials = "Do you want to put all your materials automatically  into your chest when you come back to the village?";
        cannotChangeStatusWhenSpawned = "Cannot change status when spawned";
        amount = "Amount";
        oceanOnlySkill = "This skill can only be used on ocean";
        fullHp = "You are full of HP";
        fullMp = "You are full of MP";
        lowSetting = "low setting";
        completeSkillSeries = "Complete the series of Skill to wake up the character";
        activeSkill = "Active skill";
        seaSkill = "Sea skill";
        jobSkill = "Job skill";
        buffSkill = "Buff Skill";
        passiveSkill = "Passive skill";
        devilSkill = "Devil Skill";
        hakiSkill = "Haki Skill";
        activeDevilSkill = "Active Devil Skill";
        passiveDevilSkill = "Passive Devil Skill";
        buffDevilSkill = "Buff Devil Skill";
        activeHakiSkill = "Active Haki Skill";
        passiveHakiSkill = "Passive Haki Skill";
        buffHakiSkill = "Buff Haki Skill";
        newGame = "New Game";
        loginTitle = "Login";
        registerSuccess = "Register successfully";
        guide = "Guide";
        skip = "Skip";
        pirate = "Pirate";
        goodLuckHaveFun = "Good luck have fun";
        dasohuu = "owned";
        cancelLabel = "Cancel";
        equipped = "Equipped";
        itemsWord = "items";
        // Ends with "to " so a following stat name reads as one sentence.
        askAddPotentialTo = "How many potential point do you want to add to ";
        extend = "Extend";
        layhetnguyenlieu = "Take all material out";
        askTakeOutAmount = "How many do you want to take out ";
        inputAmount = "Input amount";
        askPutInAmount = "How many do you want to put in ";
        search = "Search";
        ready = "Ready";
        cancelSearch = "Cancel";
        welcomePvpArena = "Welcome to PvP Arena";
        findingOpponent = "Finding opponent";
        // The \n splits this into two lines, with the countdown value expected after the second.
        readyCountdown = "30s to be ready.\nRemaining time is:";
        gaveUpFinding = "You are just giving up finding opponent";
        pvpPointsLabel = "PvP Points: ";
        winLoseLabel = "Win/Lose: ";
        waitOpponentReady = "Wait for opponent ready";
        readyRemaining = "READY. \nRemaining time is:";
        joiningMatch = "Joining match";
        putItemToUpgrade = "Please put the item that you want to upgrade in";
        askBuyPrefix = "Do you want to buy ";
        danh = "Fight: ";
        hotro = "Support: ";
        buffNotLearned = "Buff skill is not learned yet";
        teamInternalPoints = "Team Internal Points";
        levelUpSuffix = " Level Up";
        support = "Support";
        mainPage = "Main page";
        forum = "Forum";
        changePassword = "Change Password";
        forgotPassword = "Forgot Password";
        wantToJoinParty = " want to join your party";
        joinGroup = "Join Group";
        adminTest = "Admin Test";
        enhanceTab = "Enhance";
        punchSocket = "Punch a socket";
        itemNotFound = "Item not found.";
        putStoneToEnhance = "Please put in the stone that you want to enhance.";
        enhanceItem = "Enhance Item";
        itemSocketing = "Item socketing";
        separateStone = "Separate Stone";
        takeStone = "Take Stone";
        combineStone = "Combine Stone";
        openNext = "Open Next";
        combineLabel = "Combine";
        continueLabel = "Continue";
        topUp = "Top up";
        processingPleaseWait = "Processing. Please wait";
        askExitToLogin = "Exit to login screen?";
        locked = "Locked";
        inputTheAmount = "Input the amount";
        keepCombining = "Keep Combining";
        sound = "Sound";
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
        clearRam = "Clear RAM";
        ramErased = "RAM erased. Please restart game";
        bang = "Crew";
        brother = "Brother";
        // Starts with a space so a number can be put directly in front, for example 5 + this gives
        // "5 minute(s) ago".
        minutesAgo = " minute(s) ago";
        hoursSuffix = " hour(s)";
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
        askDoYouWant = "Do you want to ";
        leaveCrewQuestion = "Leave the Crew?";
        leaveCrew = "Leave";
        index = "Index";
        enterNewAnnouncement = "Enter new announcement";
        crewAnnouncement = "Crew Annoucement";
        decline = "Decline";
        requestJoinCrewSuffix = " send a request to join your Crew?";
        donate = "Donate";
        asCrewFlagSuffix = " as your Crew 's flag?";
        askSelectFlagPrefix = "Do you want to select ";
        inviteToCrew = "Invite to Crew";
        sendRequestToCrew = "Send Request to Crew";
        clanInvitation = "Clan invitation";
        inviteToCrewSuffix = " want to invite you to the Crew.";
        ok = "Ok";
        transform = "Transform";
        rateLabel = "Rate: ";
        askMoveEnhancePoints = "Do you want to move enhance points from 2 items with the fee is ";
        setupAutoAttackFirst = "Need to setup auto attack first";
        crewSuffix = " (Crew)";
        upgradeWord = "upgrade";
        // Unlike minutesAgo, this has no leading space, so a number put directly in front runs
        // into the text: 3 + this gives "3day(s) ago".
        daysAgo = "day(s) ago";
        oneWeekAgo = "1 week ago";
        you = "You";
        crewInventory = "Crew Inventory";
        reset = "Reset";
        resetTimesLabel = "Reset times: ";
        notification = "Notification";
        haha = "Ha ha";
        under18Limit = "Player under 18yo is under 180min/day limit";
        receiveGift = "Receive Gift";
        receivedGift = "Received Gift";
        lastRecord = "Last Record";
        notForSale = "Not for sale";
        showName = "show name";
        noData = "No data";
        page = "Page ";
        peopleInWaitingRoom = " people in the waiting room.";
        showHat = "Show hat";
        fashionWeapon = "Fashion weapon";
        pageTitle = "Page";
        take = "Get";
        stopSelling = "Stop selling";
        weaponHat = "Weapon - Hat";
        clothes = "Clothes";
        jewelry = "Jewelry ";
        upgradeDevil = "Upgrade Devil";
        upgradeSkill = "Upgrade Skill";
        shop = "Shop";
        currently = "Currently";
        dungeon = "Dungeon";
        max = "Max";
        maxLevel = "Max level";
        devilLevelLabel = "Devil level: ";
        decorate = "Decorate";
        exchangeGift = "Exchange gift";
        gift = "Gift";
        healthAdvice = "For good health, please limit playing no more than 180 minutes a day.";
        youPassed = "You Passed";
        youFailed = "You failed";
        clickSearchWhenReady = "Click search when you are ready";
        searchingOpponent = "Searching for opponent";
        currentlyInMatch = "Currently in match";
        open = "Open";
        questTitle = "Quest";
        wanted = "WANTED";
        noEventMonster = "No event monster near you. Put ball in skill bar to throw.";
        // Ends with "level " so the required level number can be appended directly.
        levelTooLowForQuest = "1 Your level is too low for this quest. Comeback when reach level ";
        background = "Background";
        quickChat = "Quick chat";
        serverShort = "Sv";
        changeEquipment = "Change equipment";
        selectEquipmentToContinue = "Please select your equipment to continue.";
        changeSuccessful = " Change successful.";
        setUpSuccessful = " Set up successful.";
        chooseQuickly = "Choose quickly";
        ingredient = "Ingredient";
        mosaicStone = "Mosaic stone";
        both = "Both";
        takeAllMosaicStones = "Take all mosaic stones";
        putAllIngredients = "Put all ingredients into chest";
        putAllMosaicStones = "Put all mosaic stones into chest";
        system = "System";
        autoReloggedAt = "You were disconnected from the server and auto re-logged in at: ";
        activityLabel = "Activity: ";
        master = "Master";
        fanpage = "Fanpage";
        perfect = "Perfect";
        perfectShop = "Perfect Shop";
        seastoneNotPut = "You have not put seastone in yet";
        createPrefix = "Create ";
        activate = "Activate";
        activateHideLine = "Activate hide line";
        treasure = "Treasure";
        growl = "Gruuu..u ..u ...";
        woof = "woof woof woof";
        startLabel = "Start";
        increasePowerBoost = "Increase Power Boost Points";
        decreasePowerBoostLabel = "Decrease PB: ";
        friendlyMatch = "Friendly match";
        superRank = "Super Rank";
        // Two %s slots: the challenger's name first, then the ruby amount at stake.
        pvpChallengeFormat = "%s challenge you a PvP match. Loser will lost %s ruby.";
        superStone = "Super stone";
        superStoneLabel = "Super stone";
        materialStone = "Material stone";
        crewChallenge = "Crew challenge";
        crewChallengeTitle = "Crew Challenge";
        participants = "Participants";
        arrange = "Arrange";
        positionLabel = "Position ";
        needSuperAndInlayStone = "Must have super stone and inlay stone to complete.";
        crewChallengeSuffix = " want to challenge your crew. Loser must pay 10 Ruby for World Announcement.";
        combineTab = "Combine";
        combineEquipment = "Combine Equipment";
        showBuffSkill = "Show Buff Skill";
        phoneBunnyEars = "Phone Bunny Ears";
        comingSoonLabel = "Coming soon";
        levelReduceLabel = "Level reduce: ";
        superUpgrade = "Super Upgrade";
        upgradeDial = "Upgrade DIAL";
        upgradePlus = "Upgrade +";
        indexHeader = "--- Index ---";
        informationHeader = "--- Information ---";
        inlayStoneHeader = "--- Inlay Stone ---";
        fullSetHeader = "--- Full set ---";
        materialLabel = "Material";
        itemLabel = "Item";
        sellBeri = "Sell Beri";
        askSellBeriAmount = "How many beri do you want to sell?";

        // These run after the block above and overwrite it, so these values are the ones left in
        // place. For example, indexHeader ends as "--- Index " and askSellBeriAmount asks in
        // million Beri. Editing the earlier copy alone changes nothing.
        levelReduceLabel = "Level reduce: ";
        superUpgrade = "Super Upgrade";
        upgradePlus = "Upgrade +";
        indexHeader = "--- Index ";
        informationHeader = "--- Information ---";
        inlayStoneHeader = "--- Inlay Stone ---";
        fullSetHeader = "--- Full set ---";
        materialLabel = "Material";
        itemLabel = "Item";
        sellBeri = "Sell Beri";
        askSellBeriAmount = "How many million Beri do you want to sell?";
        plusPrefix = "Plus ";
        compareItemIndex = "Compare the item index to currently equipped item at same level.";
        clear = "Clear";
        receiveItemsToResell = "Receive items and materials to resell.";
        blockRequests = "Block requests";
        blockingStrangers = "You are currently blocking messages from strangers.";
        // Two %s slots: what is requested, then who requested it.
        askRequestFromFormat = "Do you want %s from %s?";
        notChosenYet = "You have not chosen yet.";
        levelWord = " Level ";
        superBoss = "Super Boss";
        giveRuby = "Give Ruby";

        // Eleven entries; other code reaches them by position, so insert new names only at the
        // end.
        flagNames = new String[]{"PK", "Killer", "Arena", "Fight", "Red", "Green", "Lime", "Yellow", "Purple", "Orange", "Pink"};
        skillKeys = new String[]{"Q", "W", "E", "R", "T"};
        potentialNames = new String[]{"Strength", "Defense", "Vitality", "Intelligence", "Agility"};
        // Index 0 is "All", so the five classes sit at indexes 1 to 5.
        NClass = new String[]{"All", "Fighter", "Swordman", "Chef", "Navigator", "Gunner"};
        String[][] characterStyleNames = {new String[0], new String[]{"Luffy 1", "Luffy 2"}, new String[]{"Zoro 1", "Zoro 2"}, new String[]{"Sanji 1", "Sanji 2"}, new String[]{"Nami 1", "Nami 2"}, new String[]{"Ussop 1", "Usoop 2"}};
        String[] styleNames = {"Style 1", "Style 2"};
        statShortNames = new String[]{"Att", "Magic", "Def", "Cri", "Cri.D", "Eva"};
        // Index 0 is "Empty", so real skill types start at 1.
        skillTypes = new String[]{"Empty", "Attack", "Support", "Aura", "Sea attack", "error_type=4"};
        targetTypes = new String[]{"all", "Personal", "allies", "enemies"};
        dropTypes = new String[]{"Item", "Potion", "Gold"};
        // Index 0 is "Empty", so effects start at 1; for example, index 1 is "Stun".
        effectTypes = new String[]{"Empty", "Stun", "Bleeding", "Damage", "Defense", "Confused", "Shocked", "Burn", "Tangle", "Draining", "Poison"};
        // Index 0 is empty so each description sits at the same index as its class in NClass. For
        // example, index 3 is the chef text and NClass[3] is "Chef".
        classDescriptions = new String[]{"", "Fighter have limitless strength and let their hands do the talking!", "A true swordman not only uses a sword but must learn everything about it", "You don't think chefs are special ?...huh.. Just take a look at my weapon.", "Navigators lead the ship in the right way and can also control the weather", "Shooter are heroes of the sea. This gun is my pride"};
        enhanceMaterialNames = new String[]{"Enhance Material", "Raw material", "Increase 50% enhance rate ", "Insure Enhance", "Increase 100% enhance rate"};
        crewInfoLabels = new String[]{"Crew: ", "Captain: ", "Flag: ", "Level: ", "Members: ", "Ranking: ", "Ruby: ", "Announcement"};
        // Seventeen entries read by position. "PK" appears at both 3 and 4 and each slot must
        // stay, since removing one shifts every later label.
        menuShortcuts = new String[]{"List", "Enemies", "Auto", "PK", "PK", "Touch", "Party", "Chat", "Quit", "Channel", "Crew", "Topup", "Select", "Crew Badge", "Master & D", "Pet", "Title"};
        String[] crewRankNames = {"Captain", "Officer", "Navigator"};
        // Ordered tutorial steps read by index. Many come in pairs for keypad and touch input:
        // index 4 "Press key to use " pairs with 5 "Touch to use ", and 6 "Press arrow..." with 7
        // "Touch to move here". Keep pairs adjacent and in order.
        tutorialTexts = new String[]{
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
        // Three option rows for auto pick-up: items (4 choices), potions (4) and beri (2). Within
        // a row, the first choice picks up the most and the last picks up none.
        nhat = new String[][]{
                new String[]{"Pick all items", "Only purple items and above", "Only orange items and above", "No item"},
                new String[]{"Pick all potions", "Only healing potions", "Only nang_luong potions", "No potion"},
                new String[]{"Collect all beri", "Don't collect beri"}
        };
        // The first two end with "below " so a threshold value can follow them directly.
        listDo = new String[]{"Use when HP below ", "Use when MP below ", "Use smaller potion first", "Use bigger potion first"};
        autoSkillModes = new String[]{"All Skills", "Only Basic Skills", "Turn off automatically"};
        autoFightModes = new String[]{"Use all skills", "Use only skill ", "Turn off automatically fight", "Don't use skill ", "Use skill automatically "};
        // Flat list of pairs: an even index holds a pack key, and the next odd index holds its
        // display name. For example, "map" at 8 pairs with "Map" at 9. There are 16 entries, so 8
        // packs; adding a key without its label shifts every later pair.
        dataPackNames = new String[]{"bg", "Background", "big", "Character", "eff", "Effect", "interface", "Interface", "map", "Map", "mfont", "Font", "point", "Touchscreen", "hinhkhonglo", "Giant"};
        cardFields = new String[]{"Serial No.", "PIN"};
        // Parallel to personalInfoExamples below: seven fields, where example i is the sample for
        // field i.
        personalInfoFields = new String[]{"Fullname", "Birth (day.month.year)", "Address", "Personal ID", "Issued date(day.month.year)", "Issued place", "Phone/Email"};
        personalInfoExamples = new String[]{"John Doe", "01.01.1990", "Central Chicago USA", "024024024", "10.10.2010", "Manila", "0900000000"};
        String[] registerHints = {"email/phone", "6-12 chars"};
        marketStates = new String[]{"Waiting for trade", "Selling", "Sold out", "Expired ", "Bought"};
        uniforms = new String[]{"Yellow uniform", "Red uniform"};
        towerCommands = new String[]{"Defend Top Tower", "Defend Middle Tower", "Defend Bottom Tower", "Focus Defenses", "Attack Top Tower", "Attack Middle Tower", "Attack Bottom Tower", "Focus Attack", "Use Buff"};
        quickChatTexts = new String[]{"Let's go to Nami Dungeon", "Let's go to Floors Dungeon", "Who wants to kill BOSS?", "1 slot for Mr.3 Dungeon", "Need to join a crew", "Join our crew", "Let me join your party.", "Who wants to trade?"};
        // The last entry is a single space rather than empty text, so it still takes up a slot
        // wherever it is shown.
        levelRanges = new String[]{"22 -> 30", "20 -> 28", "18 -> 26", "16 -> 24", "24 -> 22", "1 -> 5", " "};
        String[] enhanceRates = {"", "Level 1: 70%", "Level 2: 50%", "Level 3: 30%", ""};
        superStoneEffects = new String[]{"  - Reduce Enemy Evasion 5%", "  - Reduce Enemy Reflection 5%", "  - Reduce Enemy Critical, Pierce 5%", "  - Deny Death", "  - Increase above index to 60%", "    Sát thương chuẩn 10%"};
        String[] enhanceRatesRepeat = {"", "Level 1: 70%", "Level 2: 50%", "Level 3: 30%", ""};
        townGuides = new String[]{"Let's go to Shell Town\n Boss Hunt\n Transport\n Daily quest\n Protect password\n See Tutorial for details",
                "Let's go to Orang Town\n Upgrade Equipment\n Lucky Treasure Spin\n Challenge\n See Tutorial for details",
                "Let's go to Sirup Village\n Upgrade Devil level\n Occupy the Island\n See Tutorial for details",
                "Let's go to Barati Restaurant\n Pirate Crew\n Crew Dungeon\n See Tutorial for details",
                "Let's go to Chestnut Village\n Orange Dungeon\n Super Boss\n See Tutorial for details",
                "Let's go to Begin Town\n Wanted\n Super Boss\n Challenge\n See Tutorial for details"};
        // blockOptions, blockDescriptions and blockedActionSuffixes are parallel, with seven
        // entries each, and index i describes the same setting in all three. Index 0 ("Block all")
        // and 6 ("Show again") have empty suffixes because no single action goes with them.
        blockOptions = new String[]{"Block all", "Messages", "Friend request", "Party invites", "Trade request", "Challenge request", "Show again"};
        blockDescriptions = new String[]{"Block all players", "Only PM friends", "Ignore Friend requests", "Ignore Party invites", "Ignore Trade requests", "Ignore Challenge requests", "Show pop ups"};
        blockedActionSuffixes = new String[]{"", " messaged you ", " sent friend request ", " sent party invite", " wants to trade", " challenged you ", ""};
        // From here to the end the values are Vietnamese text. Users of this language see them
        // exactly as written.
        autoQuestOutOfBread = "Bạn đã hết bánh mì. Chế độ Auto nhiệm vụ lặp đã được tắt.";
        autoQuestInventoryFull = "Túi đồ của bạn cần ít nhất 2 ô trống để hoàn thành nhiệm vụ. Chế độ Auto nhiệm vụ lặp đã được tắt.";
        autoQuestNoRepeatQuest = "Map này không có nhiệm vụ lặp. Chế độ Auto nhiệm vụ lặp đã được tắt.";
        autoRepeatQuest = "Auto NV Lặp";
        askAutoRepeatQuest = "Bạn có muốn kích hoạt chế độ auto nhận và trả nhiệm vụ lặp không?";
        dongy = "Đồng ý";
        autoQuestOff = "Chế độ Auto nhiệm vụ lặp đã được tắt.";
        autoQuestOnStatus = "- AUTO NVL: ON";
        autoQuestMapChanged = "Bạn vừa thay đổi map. Chế độ Auto nhiệm vụ lặp đã được tắt.";
        autoQuestNotEligible = "Bạn không đủ điều kiện thể nhận nhiệm vụ lặp. Chế độ Auto nhiệm vụ lặp đã được tắt.";
        autoQuestLevelInvalid = "Cấp độ của bạn không thể nhận nhiệm vụ lặp. Chế độ Auto nhiệm vụ lặp đã được tắt.";
        completed = "hoàn thành";
        notFound = "Không tìm thấy";
        onlyFor = "chỉ dành cho";
        findTarget = "Tìm mục tiêu";
        askAutoSuperBoss = "Bạn có muốn kích hoạt chế độ Auto đánh super boss không?";
        autoSuperBossOff = "Chế độ Auto đánh super boss đã được tắt.";
        autoSuperBoss = "Auto Siêu Boss";
        autoSuperBossStatus = "- AUTO SUPER BOSS: ON";
        autoSuperBossKilled = "Đã tiêu diệt Super Boss. Chế độ Auto đánh Super Boss đã được tắt.";
        autoSuperBossNotFound = "Không tìm thấy Super Boss. Chế độ Auto đánh Super Boss đã được tắt.";
        autoSuperBossKicked = "Bạn vừa bị Super Boss kick về làng. Chế độ Auto đánh Super Boss đã được tắt.";
        quickOpen = "Mở nhanh";
        needThreeFreeSlots = "Túi đồ của bạn phải trống ít nhất 3 ô.";
        selectGameSpeed = "Chọn Tốc Độ Game";
        chooseGameSpeed = "Lựa chọn tốc độ trò chơi";
        // A bare "%" starts a conversion in format strings. If this is ever joined into text
        // passed to String.format, it needs to be written as "%%" there.
        percentSign = "%";
        speedSelected = "Đã lựa chọn tốc độ ";
        speedUpKey = "SPEED_UP";
        failed = "th\u1ea5t b\u1ea1i";
        materials = "Nguy\u00ean li\u1ec7u";
        // The leading space lets a material name be put directly in front. The next string follows
        // the same pattern.
        autoUpgradeNotEnough = " c\u1ee7a b\u1ea1n kh\u00f4ng \u0111\u1ee7. T\u1ef1 \u0111\u1ed9ng n\u00e2ng c\u1ea5p \u0111\u00e3 d\u1eebng.";
        autoUpgradeOutOf = " \u0111\u00e3 h\u1ebft. T\u1ef1 \u0111\u1ed9ng n\u00e2ng c\u1ea5p trang ph\u1ee5c \u0111\u00e3 d\u1eebng.";
        luckyStar = "Ng\u00f4i sao may m\u1eafn";
        turtleShell = "Mai r\u00f9a";
        shield = "Khi\u00ean";
        // Spaces on both sides, so two names can be joined as a + this + b.
        andWord = " v\u00e0 ";
    }
}
