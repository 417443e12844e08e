package unnamed;

import Palace.Prince_Midlet;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordStore;

/*
 * PrinceCanvas.java
 *
 * Game canvas of Prince of India. Runs the game loop on its own thread and
 * handles rendering, input, menus, state transitions, resource loading and
 * the four levels of the game.
 */
public final class PrinceCanvas extends GameCanvas implements Runnable, RecordComparator
{

    private static Graphics screenGraphics;
    private Prince_Midlet parentMIDlet;
    private Image[] splashImages;
    private Image jafferImage = null;
    private Image knifeImage;
    private Image knifeIndicatorImage;
    private Image playerHeadImage;
    private Image enemyAnimImage;
    private Image doorImage;
    private Image snakeHeadImage;
    private Image skeletonHeadImage;
    private Image soldierHeadImage;
    private Image villainHeadImage;
    private Image flamesImage;
    private Image snakeImage;
    private Image menuScreenImage;
    private Image arrowImage;
    private Image[] fumesImages;
    private Image levelTileImage;
    private Image upArrowImage;
    private Image playerAnimImage;
    private Image torchImage;
    private Image backgroundImage;
    private Image healthBarBgImage;
    private Image keyImage;
    private Thread gameThread;
    private static int SCREEN_WIDTH = 240;
    private int splashIndex = 0;
    static int SCREEN_HEIGHT = 320;
    private TextPager textBox;
    private final Font itemFont;
    private int menuOffset = 20;
    private int menuCursorY = 25;
    private int menuIndex;
    private int gameState;
    private int menuGroup = 0;
    private int keyStates;
    public int lastKey;
    private int[][] tileMap;
    /**
     * The tiles are 16 by 16, so 240 / 16 = 15 columns and 320 / 16 = 20 rows fill one screen.
     */
    private int tileWidth = 16;
    private int tileHeight = 16;
    public int playerFrameHeight = 64;
    public int playerFrameWidth = 49;
    private int soldierFrameWidth = 56;
    private int soldierFrameHeight = 56;
    /**
     * The level 3 tile scan compares the row with tileRowLimit - 1 = 39, the last of 40 rows.
     */
    private int tileRowLimit = 40;
    private int torchCount = 6;
    private int guardCount = 5;
    /**
     * Frames 0 and 2 are held for two ticks each and frame 1 for one tick.
     */
    private int[] knifeFrames = new int[]
    {
        0, 0, 1, 2, 2
    };
    /**
     * Three key frames are each held for three ticks.
     */
    private int[] keyFrames = new int[]
    {
        0, 0, 0, 1, 1, 1, 2, 2, 2
    };
    private Sprite[] flameSprites;
    /**
     * The row index is the menu group passed to setMenuGroup. Element 0 of each row is a title
     * that is drawn but cannot be selected, so menuIndex n selects element n + 1.
     */
    private String[][] menuLabels =
    {
        {
            "Main Menu", "Start", "Sound", "Help", "About", "Exit"
        },                                                             // Main Menu
        {
            "Game Menu", "New Game", "Continue Game", "Main Menu"
        },                                                             // Game Menu
        {
            "Sound Menu", "Off", "Low", "Medium", "High"
        },                             // Sound Menu
        {
            "Quit", "Yes", "No"
        },                                                                // Exit Menu
        {
            "Pause Menu", "Resume", "Main Menu"
        }                                                                // Pause Menu
    };
    private String helpText = "~HELP~ "
                              + "~You are the Prince of India. Your mission is to collect 3 Keys to release the Princess From the Villain's capture."
                              + "~You will find a bronze key in the first level, Silver key in the second Level and Gold key at the last Level"
                              + "~Beware of the enemies that may kill you anytime. Boost your health by picking up Health Potion."
                              + "~You have to find and pick up the sword in each level before fighting against the enemies."
                              + "~ ~ ~"
                              + "Controls "
                              + "~ ~Fire : Fight "
                              + "~ ~LSK : Select Menu option/Pick objects "
                              + "~ ~UP : Climb "
                              + "~ ~DOWN : Long Jump"; //Help text for the game
    private String aboutText = "~ABOUT~  "
                               + "~Prince of India 1.0 "
                               + "~2012.~ "
                               + "~All Rights Reserved.~ "
                               + "~Game Developed by : "
                               + "~Sample Studio~ "
                               + "~Game Published by : "
                               + "~Sample Studio.~ "
                               + "~[CREDITS]~ " //About text
                               + "~ ~"
                               + "PRODUCER : "
                               + "~Jordan Reyes~" // Producer name
                               + " ~"
                               + "GAME DESIGN : "
                               + "~Sam Taylor~ ~" // Person responsible for game design
                               + "PROGRAMMERS : "
                               + "~Sam Taylor~" // Names of programmers of the game
                               + "Chris Walker~"
                               + "Pat Kelly~"
                               + " ~"
                               + "ARTISTS : "
                               + "~Robin Hale~" // Names of artists who worked on the game
                               + "Casey Ward~"
                               + " ~"
                               + "TESTER :"
                               + "~Dana Brooks"; // Name of tester of the game
    /**
     * Indexed by level - 1: the text for level 1 is at index 0.
     */
    private String[] levelHints =
    {
        "Find the sword to fight enemies.~ ~Find the bronze Key and use it to unlock the door to complete the level.",
        "Find the sword to fight enemies.~ ~Find the silver Key and use it to unlock the door to complete the level.",
        "Find the sword to fight enemies.~ ~Find the gold Key and use it to unlock the door to complete the level.",
        "Pick up the sword, fight the main villain and release the princess to win the game."
    };
    private int doorWidth = 22;
    private int keyWidth = 25;
    private int keyHeight = 24;
    private boolean running;
    public boolean gameActive;
    private boolean keyPending = false;
    private boolean paused = false;
    private long lastTickTime;
    Fighter player = null;
    private Fighter[] snakes; // Snakes in level
    private long frameDelay = 25; //Frame delay used in level 4
    LayerManager layerManager;
    TiledLayer groundLayer;
    private TiledLayer backLayer;
    TiledLayer trapLayer;
    private TiledLayer topLayer;
    private TiledLayer overlayLayer;
    private Sprite[] arrowSprites = null;
    Sprite healthSprite = null;
    private Sprite backgroundSprite = null;
    private Sprite princessSprite = null;
    Sprite[] poisonSprites = null;
    private Sprite[] torchSprites;
    private Sprite[] fireSprites;
    Sprite knifeSprite = null;
    Sprite doorSprite = null;
    Sprite keySprite = null;
    boolean playerDead = false;
    private boolean missionComplete = false;
    Fighter[] guards; // Guards to protect sword in levels
    private Fighter villain = null;  // The Villain in last level
    private int[] potionFrames =
    {
        0, 1, 2, 3, 4, 5, 6, 7  // Animation frames for the health Potion collected in level
    };
    private int[] princessFrames;
    private int[] princessRescueFrames;
    int level; // keeps track of the current level
    boolean levelComplete; //boolean to track if level is complete
    private int skeletonFrameWidth;
    private int skeletonFrameHeight;
    private int layerColumns;
    private FrameTable levelMap;
    private int fireCount;
    private int loadProgress;
    /**
     * This is static, so the value survives a new canvas. Only 0, 33, 66 and 100 are set here, or
     * a multiple of 33 from the save.
     */
    private static int volumeLevel = 66; // Stores the volume Level of the Music Player
    private boolean musicOn;
    private boolean saveLoaded;
    private int[] flameFrames;
    static Player[] musicPlayers; // Handle to the MusicPlayer
    private RecordStore saveStore;
    private byte[] saveData;
    // Constants representing the game states
    private static final int GAME_NONE = -1;
    private static final int GAME_MAIN_MENU = 0;
    private static final int GAME_MENU_IN_GAME = 1;
    private static final int GAME_MENU_SOUND = 2;
    private static final int GAME_MENU_HELP = 3;
    private static final int GAME_MENU_QUIT = 4;
    private static final int GAME_MENU_PAUSE = 5;
    private static final int GAME_SETUP_GAME = 6;
    private static final int GAME_PLAYING = 7;
    private static final int GAME_MENU_ABOUT = 8;
    /**
     * Each splash image stays 2000 ms, so the two splash screens take about 4 seconds.
     */
    private static final int STATE_DURATION_MILLIS = 2000;


    /**
     * Allocates the arrays used by all levels, loads the menu and splash
     * images, initializes the audio and prepares the menu flame animation.
     * Level resources are loaded when the corresponding level is entered.
     *
     * @param pMIDlet parent MIDlet used for exit and lifecycle callbacks
     */
    public PrinceCanvas(Prince_Midlet pMIDlet)
    {
        super(false);  // Key events are still delivered to keyPressed

        // Each of the two princess frames is held for 3 ticks.
        princessFrames = new int[]
        {
            0, 0, 0, 1, 1, 1
        };
        // The rescue sequence holds frame 2 for 15 ticks, then alternates frames 3 and 4. Play
        // ends on the last of its 43 entries.
        princessRescueFrames = new int[]
        {
            2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 3, 4, 4, 4, 4, 3, 3, 3, 3, 4, 4, 4, 4, 3, 3, 3, 3, 4, 4, 4, 4, 3, 3, 3, 4, 4, 4
        }; // Princess Animation frames when Rescued

        // level is 1-based. levelHints[level - 1] and every level switch expect a value from 1 to
        // 4.
        level = 1; // This variable changes depending on the level number
        levelComplete = false;

        // constants depending on the Level Size
        skeletonFrameWidth = 51; //Level 1 skeleton frame width
        skeletonFrameHeight = 52; //Level 1 skeleton frame height
        layerColumns = 60;
        fireCount = 46;
        loadProgress = 0;
        musicOn = true;
        saveLoaded = false;
        // Four flame frames are each held for 3 ticks, giving a 12-tick cycle.
        flameFrames = new int[]
        {
            0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3
        };
        // saveData[0] holds the packed sound settings and saveData[1] the level. Five bytes are
        // stored.
        saveData = new byte[5];
        System.out.println("Last Modified Date 2-June-2011");
        /* Font for the menus */
        itemFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        parentMIDlet = pMIDlet;
        //Set the GameCanvas to the FullScreen mode
        setFullScreenMode(true);
        //Create the fume images (Health and Poison) used in the levels
        fumesImages = new Image[2];
        splashImages = new Image[2];
        flameSprites = new Sprite[2];
        // Level 2 uses all six torches and level 4 only the first three.
        torchSprites = new Sprite[torchCount];
        guards = new Fighter[guardCount];
        // setupLevel replaces this array with the snake count of each level.
        snakes = new Fighter[4];
        screenGraphics = getGraphics();
        menuIndex = 0;
        loadImages(); // gameState is still the main menu state here
        // Switching to GAME_NONE before the second call makes loadImages load the two splash
        // images. The first call loaded the menu images.
        gameState = GAME_NONE;
        loadImages();
        // The players are static, so a second canvas reuses the existing ones and only sets the
        // volume.
        initMedia();
        // The pager is rebuilt with the help, about or hint text whenever one of those screens
        // opens.
        textBox = new TextPager(helpText, 200, SCREEN_WIDTH, SCREEN_HEIGHT, arrowImage);
        splashIndex = 0;
        lastTickTime = System.currentTimeMillis();
        flameSprites[0] = new Sprite(flamesImage, 18, 18);
        flameSprites[1] = new Sprite(flamesImage, 18, 18);
        //Set up the Frame Sequences for the two flame sprites
        flameSprites[0].setFrameSequence(flameFrames);
        flameSprites[1].setFrameSequence(flameFrames);
        //Create and initialize the Layer Manager
        layerManager = new LayerManager();
        // This is an initial window the size of the screen. During play, render moves it to the
        // player's view every frame.
        layerManager.setViewWindow(320, 320, SCREEN_WIDTH, SCREEN_HEIGHT);
        // Call the Garbage Collector
        System.gc();
    }

    /*Public Void run method
     * This method runs the Game Loop
     * This checks the current state of the Game and refreshes the screen
     */
    public final void run()
    {
        // The loop runs until running is cleared. Each pass updates the current state, then
        // render() draws and flushes.
        while (running)
        {
            // Run the game depending on the gameState variable
            switch (this.gameState)
            {
                    //If the Game is in the Splash Screen
                case GAME_NONE:
                    // Each splash image stays for STATE_DURATION_MILLIS, and lastTickTime resets
                    // after every switch, so each one gets the full period.
                    if (System.currentTimeMillis() - lastTickTime > STATE_DURATION_MILLIS)
                    {
                        splashIndex++;
                        // Both splash images have been shown. Index 2 is never drawn because the
                        // state changes first.
                        if (splashIndex >= 2)
                        {
                            // Order matters here. The state is set before loadImages and
                            // releaseStateImages because both choose their work from gameState:
                            // this loads the menu images and frees the splash and level images.
                            this.gameState = GAME_MAIN_MENU;
                            setMenuGroup(0);
                            loadImages();
                            releaseStateImages(); //Release the splash and level images
                            // Volume 0 means Off, so the looping background music is not started.
                            if (volumeLevel > 0)
                            {
                                if (musicPlayers[0].getState() != Player.STARTED)
                                {
                                    try
                                    {
                                        //then start the background music
                                        musicPlayers[0].start();
                                    }
                                    catch (MediaException error)
                                    {
                                        error.printStackTrace();
                                    }
                                }
                            }
                        }
                        //Set the time of last loop
                        lastTickTime = System.currentTimeMillis();
                    }
                    break;
                case GAME_MAIN_MENU:
                    // The menu states only animate the flames. render draws them at the positions
                    // set by positionFlames.
                    flameSprites[0].nextFrame();
                    flameSprites[1].nextFrame();
                    break;
                case GAME_MENU_HELP:
                    //Keep the State the same
                    gameState = GAME_MENU_HELP;
                    break;
                case GAME_MENU_QUIT:
                    flameSprites[0].nextFrame();
                    flameSprites[1].nextFrame();
                    //Keep the State the same
                    gameState = GAME_MENU_QUIT;
                    break;
                // In-Game menu
                case GAME_MENU_IN_GAME:
                    //Animate the Flames after they have been set to the desired position
                    flameSprites[0].nextFrame();
                    flameSprites[1].nextFrame();
                    //Keep the same State
                    gameState = GAME_MENU_IN_GAME;
                    break;
                case GAME_MENU_ABOUT:
                    gameState = GAME_MENU_ABOUT;
                    break;
                case GAME_MENU_SOUND:
                    //Animate the Flames after they have been set to the desired position
                    flameSprites[0].nextFrame();
                    flameSprites[1].nextFrame();
                    //Keep the state the same
                    gameState = GAME_MENU_SOUND;
                    break;
                case GAME_MENU_PAUSE:
                    //Animate the flames
                    flameSprites[0].nextFrame();
                    flameSprites[1].nextFrame();
                    //Keep the state the same
                    gameState = GAME_MENU_PAUSE;
                    break;
                case GAME_PLAYING:

                    try
                    {
                        // Handle the user input
                        handleInput();
                        render(); // Render the Game Objects
                        //Check if the gameActive is true
                        synchronized (this) {
                        if (gameActive)
                        {
                            //In level 2 animate the fire sprites
                            if (level == 2)
                            {
                                // This runs in level 2 only. fireSprites holds fireCount (46)
                                // sprites, which loadLevelSprites creates in pairs.
                                for (int i = 0; i < this.fireCount; i++)
                                {
                                    fireSprites[i].nextFrame();
                                }
                            }

                            // snakes is null in level 4, so the snake update is skipped there.
                            if (snakes != null)
                            {
                                for (int i = 0; i < snakes.length; i++)
                                {
                                    // Check if the snakes are still alive and are within the camera View
                                    if (!snakes[i].dead && snakes[i].getX() > player.viewX && snakes[i].getX() < player.viewX + SCREEN_WIDTH
                                        && snakes[i].getY() > player.viewY && snakes[i].getY() < player.viewY + SCREEN_HEIGHT)
                                    {
                                        // Living snakes strictly inside the 240 by 320 view window
                                        // are ticked here. Living ones outside it return to
                                        // animation 0 and action 0, unless their action is 3.
                                        snakes[i].tickDeath();
                                    }
                                    else // Else select the snake Walk animation
                                    if (!snakes[i].dead && snakes[i].getAction() != 3)
                                    {
                                        snakes[i].setAnimation(0);
                                        snakes[i].setAction(0);
                                    }
                                }
                            }
                            //Now Animate the Knife Sprite if it is Visible
                            if (knifeSprite != null && knifeSprite.isVisible())
                            {
                                knifeSprite.nextFrame();
                            }
                            //Now animate the key if it is visible
                            if (keySprite != null)
                            {
                                if (keySprite.isVisible())
                                {
                                    keySprite.nextFrame();
                                }
                            }
                            //Now animate the Health potion
                            if (healthSprite != null)
                            {
                                healthSprite.nextFrame();
                            }

                            //Animate the poison fumes
                            if (level != 4)
                            {
                                // Level 4 has no poison fumes.
                                if (poisonSprites[0] != null)
                                {
                                    poisonSprites[0].nextFrame();
                                }
                                if (poisonSprites[1] != null)
                                {
                                    poisonSprites[1].nextFrame();
                                }
                            }
                            //To animate all the stuff in the levels
                            if (level != 4) // For all level other then 4th level
                            {
                                // Update all the sprites depending on their current level and action
                                if (level == 1)
                                {
                                    //Check if the player is hit by the arrow
                                    for (int i = 0; i < arrowSprites.length; i++)
                                    {
                                        // Any bounding-box overlap with an arrow trap (pixelLevel
                                        // false) drops health to 0 at once.
                                        if (player.collidesWith(arrowSprites[i], false))
                                        {
                                            player.setHealth(0);
                                        }
                                    }
                                }
                                else if (level == 2) //If the current level is level 2
                                {
                                    //Check if the player is hit by the fire
                                    for (int i = 0; i < fireSprites.length; i++)
                                    {
                                        // The level 2 fire kills in the same way, with any overlap
                                        // setting health to 0.
                                        if (player.collidesWith(fireSprites[i], false))
                                        {
                                            player.setHealth(0);
                                        }
                                    }
                                }

                                // opponent is cleared each tick and set again by the snake and
                                // guard checks, so the HUD enemy bar shows only while an enemy is
                                // in range.
                                player.opponent = null;
                                for (int i = 0; i < snakes.length; i++) // For each Snakes in the level
                                {
                                    //Check if any of the snakes are alive and are in the region of attack of the player
                                    if (!snakes[i].dead && player.getX() > snakes[i].leftBound && player.getX() < snakes[i].rightBound && player.getY() > snakes[i].getY() - 50 && player.getY() < snakes[i].getY() + 50)
                                    {
                                        // A snake engages when the player is between its leftBound
                                        // and rightBound and within 50 pixels vertically. It
                                        // attacks when it is within 30 pixels horizontally and 50
                                        // vertically, unless its action is 14. If several snakes
                                        // qualify, the last one becomes the HUD opponent.
                                        player.opponent = snakes[i];
                                        //Check if the player is sufficient near to hit him
                                        if (distance(snakes[i].getX(), player.getX()) < 30 && distance(snakes[i].getY(), player.getY()) < 50 && snakes[i].getAction() != 14)
                                        {
                                            //So set the attack animation and current action
                                            snakes[i].setAnimation(11);
                                            snakes[i].setAction(5);
                                            //Now set the direction of the Snake depending on the position of the player in comparison with it
                                            if (snakes[i].getX() > player.getX())
                                            {
                                                snakes[i].setFacing(Fighter.FACING_LEFT);
                                            }
                                            else
                                            {
                                                snakes[i].setFacing(Fighter.FACING_RIGHT);
                                            }
                                        }
                                        else// Else the snake moves towards the player
                                        {
                                            //If the distance of the snakes in more then 50 then move to the player
                                            if (distance(snakes[i].getX(), player.getX()) > 50)
                                            {
                                                //So first check the relative position of the snake with the Player
                                                if (snakes[i].getX() < player.getX())
                                                {
                                                    // The snake chases only beyond 50 pixels, with
                                                    // action 2 facing right or action 1 facing left.
                                                    // Between 30 and 50 pixels it keeps its current
                                                    // action.
                                                    snakes[i].setFacing(Fighter.FACING_RIGHT);
                                                    snakes[i].setAction(2);
                                                }
                                                else
                                                {
                                                    snakes[i].setFacing(Fighter.FACING_LEFT);
                                                    snakes[i].setAction(1);
                                                }
                                            }
                                        }
                                        //Check if the snake is attacking the player or not
                                        if (snakes[i].getAction() == 5)
                                        {
                                            // While its action stays 5, a snake takes 3 health per
                                            // tick from the player whenever canHit holds.
                                            if (snakes[i].canHit(player))
                                            {
                                                //Decrease the Health of the player
                                                player.setHealth(player.getHealth() - 3);
                                            }
                                        }
                                    }
                                    else
                                    if (!snakes[i].dead) // If the snake is alive but out of range
                                    {
                                        //Set the animation to the Snake Walk
                                        snakes[i].setAnimation(0);
                                        // A living snake out of range falls back to animation 0
                                        // and action 0.
                                        snakes[i].setAction(0);
                                    }
                                }
                                //Now update the guards in the level
                                for (int i = 0; i < guardCount; i++)
                                {
                                    //Now update the enemy depending on the distance of the player from him
                                    if (distance(guards[i].getX(), player.getX()) < 100 && player.getY() < guards[i].getY() + 20 && player.getY() > guards[i].getY() - 20)
                                    {
                                        // A guard is engaged within 100 pixels horizontally and 20
                                        // vertically. A living guard then fights through
                                        // guardAttack with 5 damage.
                                        if (!guards[i].dead)
                                        {
                                            guardAttack(guards[i], 5);
                                        }
                                        else
                                        {
                                            //Update the enemy here
                                            guards[i].updateAI(player);
                                        }
                                    }
                                    else
                                    {
                                        // A guard whose action is 14 keeps its animation. Any
                                        // other guard out of range returns to animation 0 before
                                        // updateAI.
                                        if(guards[i].getAction() != 14)
                                            guards[i].setAnimation(0);
                                        guards[i].updateAI(player);
                                    }
                                }
                            }
                            if (level == 4) // If the player is in level 4
                            {
                                //Animate the princess
                                princessSprite.nextFrame();
                                //Animate the Torch Light
                                for (int i = 0; i < this.torchCount - 3; i++)
                                {
                                    // Level 4 uses only the first three torches (torchCount - 3).
                                    torchSprites[i].nextFrame();
                                }
                                // The villain always goes through guardAttack, with 10 damage per
                                // hit and, in level 4, a 40-pixel attack range.
                                guardAttack(villain, 10);

                                //Check if the princess has been rescued
                                if (missionComplete)
                                {
                                    //Check if the rescue animation is in the last frame
                                    if (princessSprite.getFrame() == princessSprite.getFrameSequenceLength() - 1)
                                    {
                                        //game complete
                                        gameActive = false;
                                    }
                                }
                                //Check if the villain is dead and the princess is rescued
                                if (villain.dead && player.collidesWith(princessSprite, false))
                                {
                                    //Change the Animation Frames of the princess
                                    princessSprite.setFrameSequence(this.princessRescueFrames);
                                    // Once this is set, later ticks end play when the rescue
                                    // sequence reaches the last of its 43 entries. render then
                                    // shows the mission complete text.
                                    missionComplete = true;
                                    //Hide the player
                                    player.setVisible(false);
                                }
                            }
                            if (level == 4)
                            {
                                // Level 4 sleeps frameDelay (25 ms) per tick and other levels
                                // sleep 20 ms. The sleep happens only while gameActive is true.
                                Thread.sleep(frameDelay);
                            }
                            else
                            {
                                Thread.sleep(20);
                            }
                        }
                        }
                    }
                    catch (Exception error) //Catch the Exception but print
                    {                       //appropriate error message
                        // Any exception in a tick is printed, and the loop continues with render.
                        error.printStackTrace();
                    }
                    break;
                case GAME_SETUP_GAME:

                    break;
            }
            //Draw/refresh the screen
            render();
        }
    }

    /**
     * Every pair of records compares as equal.
     */
    public final int compare(byte[] record1, byte[] record2)
    {
        return 0;
    }

    //Image Loading and releasing Section

    /*
     * Releases images that are no longer required for the current gameState so that the garbage
     * collector can reclaim the memory.
     */
    private void releaseStateImages()
    {
        // The GAME_PLAYING case frees only the level before the current one. Level 1 has no
        // predecessor and falls through to return.
        switch (this.gameState)
        {
            case GAME_MAIN_MENU:
                splashImages[0] = null;
                splashImages[1] = null;//release memory occupied by Images

                // Returning to the main menu frees every level's image set. Any level entered
                // later reloads its images from the resources.
                releaseLevelImages(1);
                releaseLevelImages(2);
                releaseLevelImages(3);
                releaseLevelImages(4);
                return;
            case GAME_PLAYING:
                switch (level)
                {
                    case 2:
                        releaseLevelImages(1);
                        return;
                    case 3:
                        releaseLevelImages(2);
                        return;
                    case 4:
                        releaseLevelImages(3);
                        return;
                }
            default:
                return;
        }
    }

    /*
     * Releases images that belong to the specified level.
     *
     * @param level level whose image set should be freed
     */
    private void releaseLevelImages(int level)
    {
        // Fields such as playerAnimImage and knifeImage are shared by every level, so releasing a
        // level also clears images the current level loaded. loadImage reloads any field that is
        // null when the next level is set up.
        switch (level)
        {
            case 1:
                playerAnimImage = null;
                enemyAnimImage = null;
                levelTileImage = null;
                torchImage = null;
                knifeImage = null;
                snakeImage = null;
                fumesImages[0] = null;
                fumesImages[1] = null;
                backgroundImage = null;
                keyImage = null;
                upArrowImage = null;
                return;
            case 2:
                playerAnimImage = null;
                enemyAnimImage = null;
                levelTileImage = null;
                torchImage = null;
                knifeImage = null;
                snakeImage = null;
                fumesImages[0] = null;
                fumesImages[1] = null;
                backgroundImage = null;
                keyImage = null;
                upArrowImage = null;
                // flamesImage is also the menu flame image. loadImages reloads it for the main
                // menu once the field is null.
                flamesImage = null;
                return;
            case 3:
                playerAnimImage = null;
                enemyAnimImage = null;
                levelTileImage = null;
                torchImage = null;
                knifeImage = null;
                snakeImage = null;
                fumesImages[0] = null;
                fumesImages[1] = null;
                backgroundImage = null;
                keyImage = null;

                return;
            case 4:
                knifeImage = null;
                playerAnimImage = null;
                levelTileImage = null;
                torchImage = null;
                backgroundImage = null;
                jafferImage = null;

            default:
                return;
        }
    }


    /**
     * Starts the game thread.
     */
    public final void startGameLoop()
    {
        // Each call creates a new thread running this canvas.
        gameThread = new Thread(this);
        // running must be true before start(), or run() would see false and exit at once.
        running = true;
        gameThread.start();
    }


    // Initial Settings

    /*
     * Initializes the audio resources.
     */
    private void initMedia()
    {
        // The array is static, so the players are created only once per application. Later calls
        // only apply the volume.
        if (musicPlayers == null)
        {
            //initiate the music players
            String[] musicNames =
            {
                "/bg.mid", "/sword.wav", "/die.mid"
            };
            musicPlayers = new Player[musicNames.length];
            for (int sndIndex = 0; sndIndex < musicPlayers.length; sndIndex++)
            {
                try
                {
                    InputStream is = getClass().getResourceAsStream(musicNames[sndIndex]);
                    // Names ending in "mid" become MIDI players and all others WAV players.
                    if (musicNames[sndIndex].endsWith("mid"))
                    {
                        musicPlayers[sndIndex] = Manager.createPlayer(is, "audio/midi");
                    }
                    else
                    {
                        musicPlayers[sndIndex] = Manager.createPlayer(is, "audio/x-wav");
                    }
                    musicPlayers[sndIndex].realize();
                }
                catch (Exception error)
                {
                    // A player that fails to be created leaves its slot null, and the loop goes on
                    // to the next name.
                    error.printStackTrace();
                    System.out.println("Exception in InitMedia " + error.getMessage());
                }
            }
            //set loop count
            musicPlayers[0].setLoopCount(-1);
        }
        // VolumeControl takes levels from 0 to 100, which matches the volume steps 0, 33, 66 and
        // 100.
        if (volumeLevel >= 0)
        {
            //store the volume control
            VolumeControl volumeControl = (VolumeControl) musicPlayers[0].getControl("VolumeControl");
            volumeControl.setLevel(volumeLevel);
            volumeControl = (VolumeControl) musicPlayers[1].getControl("VolumeControl");
            volumeControl.setLevel(volumeLevel);
            volumeControl = (VolumeControl) musicPlayers[2].getControl("VolumeControl");
            volumeControl.setLevel(volumeLevel);
        }
    }


    // Game settings activity and initial methods

    /*
     * Saves the sound level, the music flag and the current level to the RecordStore.
     */
    final void saveSettings()
    {
        // This is called after every sound choice and on each level advance, so the record holds
        // the latest volume, music flag and level.
        System.out.println("writing in RMS");
        saveData[0] = 0x00;
        // Bits 0 and 1 hold volumeLevel / 33, so Off, Low, Medium and High (0, 33, 66, 100) pack
        // as 0, 1, 2 and 3. Continue Game multiplies the bits by 33 again, so High reads back as
        // 99.
        saveData[0] = (byte) (volumeLevel / 33);
        //If the music is on
        if (musicOn)
        {
            // Bit 2 carries the music flag. Byte 1 below carries the level, and bytes 2 to 4 are
            // always written as zero.
            saveData[0] |= 0x04;
        }
        saveData[1] = (byte) level;
        try
        {
            //open the record store
            saveStore = RecordStore.openRecordStore("PrinceIndia", true);
            //check if it already has 1 record
            if (saveStore.getNumRecords() > 0)
            {
                //then overwrite the first record
                saveStore.setRecord(1, saveData, 0, 5);
            }
            else
            {
                //add a new record to the record store
                saveStore.addRecord(saveData, 0, 5);
            }
            //close the record store
            saveStore.closeRecordStore();
        }
        catch (Exception e)
        {
            System.out.println("cant write into rs : " + e);
        }
    }


    // Game Handling Mechanics
    private void render()
    {
        try
        {
            // All drawing goes to the GameCanvas off-screen buffer from getGraphics. flushGraphics
            // at the end copies it to the display, even after an exception.
            switch (this.gameState)
            {
                    //If the game is in the Splash State
                case GAME_NONE:
                    screenGraphics.setColor(0x000000);
                    screenGraphics.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT); // for the splash screen
                    // splashIndex is 0 or 1 here.
                    screenGraphics.drawImage(splashImages[splashIndex], SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2, Graphics.HCENTER | Graphics.VCENTER);
                    break;
                case GAME_MAIN_MENU: //Draw the Menu screen with the flames
                    //Draw the menu screen images to the screen buffer

                    screenGraphics.drawImage(menuScreenImage, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2, Graphics.HCENTER | Graphics.VCENTER);
                    flameSprites[0].paint(screenGraphics);
                    flameSprites[1].paint(screenGraphics);
                    drawSoftKeys("Select", null);
                    //Draw the correct menu items for this state
                    drawMenu();
                    break; // for menu screen

                case GAME_MENU_QUIT:
                    screenGraphics.drawImage(menuScreenImage, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2, Graphics.HCENTER | Graphics.VCENTER);
                    flameSprites[0].paint(screenGraphics);
                    flameSprites[1].paint(screenGraphics);
                    drawSoftKeys("Select", "Back");
                    drawMenu();
                    break; // for menu screen

                case GAME_MENU_HELP:
                    //Draw background
                    Thread.sleep(50);
                    screenGraphics.drawImage(menuScreenImage, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2, Graphics.HCENTER | Graphics.VCENTER);
                    textBox.drawLines(screenGraphics, SCREEN_WIDTH / 2, 50, Graphics.TOP | Graphics.HCENTER, 0xF0000, SCREEN_WIDTH - 20);
                    textBox.drawScrollArrows(screenGraphics);
                    drawSoftKeys(null, "Back");
                    break; // for menu screen

                case GAME_MENU_IN_GAME:
                    screenGraphics.drawImage(menuScreenImage, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2, Graphics.HCENTER | Graphics.VCENTER);
                    flameSprites[0].paint(screenGraphics);
                    flameSprites[1].paint(screenGraphics);
                    drawSoftKeys("Select", "Back");
                    drawMenu();
                    break; // for menu screen

                case GAME_MENU_SOUND:
                    screenGraphics.drawImage(menuScreenImage, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2, Graphics.HCENTER | Graphics.VCENTER);
                    flameSprites[0].paint(screenGraphics);
                    flameSprites[1].paint(screenGraphics);
                    drawSoftKeys("Select", "Back");
                    drawMenu();
                    break; // for menu screen

                case GAME_MENU_PAUSE:
                    screenGraphics.drawImage(menuScreenImage, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2, Graphics.HCENTER | Graphics.VCENTER);
                    flameSprites[0].paint(screenGraphics);
                    flameSprites[1].paint(screenGraphics);
                    drawSoftKeys("Select", null);
                    drawMenu();
                    break; // for menu screen

                case GAME_SETUP_GAME:
                    // The 50 ms sleep paces the loop on the static text screens, which run() does
                    // not delay.
                    Thread.sleep(50);
                    //Draw the level hint over the menu background
                    screenGraphics.drawImage(menuScreenImage, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2, Graphics.HCENTER | Graphics.VCENTER);
                    textBox.drawLines(screenGraphics, SCREEN_WIDTH / 2, 120, Graphics.TOP | Graphics.HCENTER, 0x000F0000, SCREEN_WIDTH - 20);
                    drawSoftKeys(null, "Start");
                    break;
                case GAME_MENU_ABOUT:
                    Thread.sleep(50);
                    screenGraphics.drawImage(menuScreenImage, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2, Graphics.HCENTER | Graphics.VCENTER);
                    textBox.drawLines(screenGraphics, SCREEN_WIDTH / 2, 50, Graphics.TOP | Graphics.HCENTER, 0x000F0000, SCREEN_WIDTH - 20);
                    textBox.drawScrollArrows(screenGraphics);
                    drawSoftKeys(null, "Back");
                    break;
                case GAME_PLAYING: // In case the game is playing
                    // Set the view window for the player
                    layerManager.setViewWindow(player.viewX, player.viewY, SCREEN_WIDTH, SCREEN_HEIGHT);
                    // Keep the background inside the view window
                    backgroundSprite.setPosition(player.viewX, player.viewY);
                    // Painting comes after the view window and the background sprite are moved, so
                    // the background, the rearmost layer, always fills the screen behind the map.
                    layerManager.paint(screenGraphics, 0, 0); //paint the layer Manager
                    //draw the main Heads Up Display
                    screenGraphics.drawImage(healthBarBgImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    //Now draw the player's Health
                    screenGraphics.setColor(0xff3300);
                    // The health bars use 1 pixel per health point: red at full width for
                    // maxHealth, with green over it for current health. At the starting health of
                    // 70 the green bar is 70 pixels wide from x = 32. A negative width draws
                    // nothing.
                    screenGraphics.fillRect(32, 2, player.getMaxHealth(), 6);
                    screenGraphics.setColor(0x00ff33);
                    screenGraphics.fillRect(32, 2, player.getHealth(), 6);
                    screenGraphics.drawImage(playerHeadImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    //If the players opponent is not null,
                    //an enemy is close enough to fight
                    if (player.opponent != null)
                    {
                        // A defeated opponent's bar is not drawn.
                        if (player.opponent.getHealth() > 0)
                        {
                            //Now draw the Enemy Health bar background
                            screenGraphics.setColor(0xff3300);
                            // The bar starts at 240 - maxHealth - 42, so it always ends at x =
                            // 198, leaving the right edge for the enemy's head.
                            screenGraphics.fillRect(SCREEN_WIDTH - (player.opponent.getMaxHealth() + 20) - 22, 2, player.opponent.getMaxHealth(), 6);
                            screenGraphics.setColor(0xffcc00);
                            //Now draw the Enemy Health
                            screenGraphics.fillRect(SCREEN_WIDTH - (player.opponent.getMaxHealth() + 20) - 22, 2, player.opponent.getHealth(), 6);

                            // Draw the head matching the enemy type
                            if (player.opponent.type == 2)
                            {
                                // The head follows the type number passed to the Fighter
                                // constructor: 2 snake, 4 skeleton guard, 1 soldier guard, 5
                                // villain. The player is type 3.
                                screenGraphics.drawImage(snakeHeadImage, SCREEN_WIDTH - 2, 0, Graphics.TOP | Graphics.RIGHT);
                            }
                            //If the enemy is of type Skeleton
                            else if (player.opponent.type == 4)
                            {
                                screenGraphics.drawImage(skeletonHeadImage, SCREEN_WIDTH - 2, 0, Graphics.TOP | Graphics.RIGHT);
                            }
                            // This when the enemy is soldier
                            else if (player.opponent.type == 1)
                            {
                                screenGraphics.drawImage(soldierHeadImage, SCREEN_WIDTH - 2, 0, Graphics.TOP | Graphics.RIGHT);
                            }
                            else if (player.opponent.type == 5)
                            {
                                screenGraphics.drawImage(villainHeadImage, SCREEN_WIDTH - 2, 0, Graphics.TOP | Graphics.RIGHT);
                            }
                        }
                    }
                    if (player.isArmed())
                    {
                        //Now, draw the Knife Indicator
                        screenGraphics.drawImage(knifeIndicatorImage, 40, 10, 0);
                    }
                    //Now check if the mission has been accomplished or not
                    if (playerDead)
                    {
                        // The death message takes priority over the level and mission messages.
                        textBox.drawText(screenGraphics, "Prince Dead", SCREEN_WIDTH / 2, (SCREEN_HEIGHT / 2) - 20, Graphics.TOP | Graphics.HCENTER, 0);
                        textBox.drawText(screenGraphics, "Press Restart", SCREEN_WIDTH / 2, (SCREEN_HEIGHT / 2), Graphics.TOP | Graphics.HCENTER, 0);
                        drawSoftKeys(null, "Restart");
                    }
                    else
                    {
                        if (!gameActive && levelComplete && !missionComplete)
                        {
                            // The level complete text shows while play is stopped, the level is
                            // done and the mission is not.
                            screenGraphics.setFont(itemFont);
                            screenGraphics.setColor(0xff0000);
                            textBox.drawText(screenGraphics, "Level Complete", SCREEN_WIDTH / 2, (SCREEN_HEIGHT / 2) - 20, Graphics.TOP | Graphics.HCENTER, 0);
                            textBox.drawText(screenGraphics, "Press Continue", SCREEN_WIDTH / 2, (SCREEN_HEIGHT / 2), Graphics.TOP | Graphics.HCENTER, 0);
                            drawSoftKeys(null, "Continue");
                        }
                        else
                        {
                            if (missionComplete)
                            {
                                textBox.drawText(screenGraphics, "Congratulations! ", SCREEN_WIDTH / 2, (SCREEN_HEIGHT / 2) - 20, Graphics.TOP | Graphics.HCENTER, 0);
                                textBox.drawText(screenGraphics, "Mission Complete", SCREEN_WIDTH / 2, (SCREEN_HEIGHT / 2), Graphics.TOP | Graphics.HCENTER, 0);
                                textBox.drawText(screenGraphics, "Press Continue", SCREEN_WIDTH / 2, (SCREEN_HEIGHT / 2) + 20, Graphics.TOP | Graphics.HCENTER, 0);
                                drawSoftKeys(null, "Continue");

                            }
                            else
                            {
                                // The right soft key label follows paused.
                                if (!paused)
                                {
                                    drawSoftKeys(null, "Pause");
                                }
                                else
                                {
                                    drawSoftKeys(null, "Resume");
                                }
                            }
                        }
                    }
                    break;
                default:
            }
        }
        catch (Exception error)
        {
            System.out.println("Caught in the Draw Screen in Game State -- " + this.gameState + " " + error);
        }
        flushGraphics();
    }

    protected final void hideNotify()
    {
        try
        {
            // This is called when the canvas leaves the screen. Background music stops, and
            // showNotify does not restart it.
            if (musicPlayers[0].getState() == Player.STARTED)
            {
                musicPlayers[0].stop();
            }
        }
        catch (MediaException error)
        {
            System.out.println("Exception in stoping media player in hidenotify()");
            error.printStackTrace();
        }
        if (gameState == GAME_PLAYING)//If the game is in the playing state
        {
            // Gameplay switches to the pause menu so the game does not run while hidden. lastKey
            // is cleared so a held key code is not acted on afterwards.
            gameState = GAME_MENU_PAUSE;
            setMenuGroup(4);
            paused = true;
            gameActive = false;
            lastKey = 0;
        }
    }

    protected final void showNotify()
    {
        // This only repaints. The game loop keeps drawing and flushing on its own.
        repaint();
    }


    // Menu Handling Methods

    private void drawMenu()
    {
        //Draw the appropriate menu items depending on the current state
        try
        {
            screenGraphics.setFont(itemFont);
            screenGraphics.setColor(0xf535aa);
            //Check if the game is in a sub menu state
            switch (gameState)
            {
                // Submenus draw the row of the current menu group. The main menu and any other
                // state always draw row 0.
                case GAME_MENU_IN_GAME:
                case GAME_MENU_SOUND:
                case GAME_MENU_QUIT:
                case GAME_MENU_PAUSE:
                    //Draw the current Screen Title
                    textBox.drawText(screenGraphics, menuLabels[this.menuGroup][0], SCREEN_WIDTH / 2, 50, Graphics.TOP | Graphics.HCENTER, 1);
                    for (int i = 1; i < menuLabels[this.menuGroup].length; i++)
                    {
                        // Items start at y = 118 for i = 1 and are spaced 28 pixels apart, in line
                        // with the flames at 85 + menuCursorY.
                        textBox.drawText(screenGraphics, menuLabels[this.menuGroup][i], SCREEN_WIDTH / 2, 28 * i + 90, Graphics.TOP | Graphics.HCENTER, 0);
                    }
                    positionFlames();
                    break;
                default:
                    textBox.drawText(screenGraphics, menuLabels[0][0], SCREEN_WIDTH / 2, 50, Graphics.TOP | Graphics.HCENTER, 1);
                    //Draw the main menu options
                    for (int i = 1; i < menuLabels[0].length; i++)
                    {
                        textBox.drawText(screenGraphics, menuLabels[0][i], SCREEN_WIDTH / 2, 28 * i + 90, Graphics.TOP | Graphics.HCENTER, 0);
                    }
                    positionFlames();
            }
        }
        catch (Exception error)
        {
            System.out.println("Caught in the drawMenu" + error);
        }
    }

    public final void keyPressed(int keyCode)
    {
        // handleInput reads lastKey and keyPending. The game loop also calls it every tick during
        // play.
        lastKey = keyCode;
        keyPending = true;  // Sets the key as pending
        handleInput();
    }

    /**
     * Selects a row of menuLabels and puts the cursor on its first item. The cursor moves 28
     * pixels per item and starts at 28, so menuCursorY always equals 28 * (menuIndex + 1).
     * positionFlames adds 85 to it, and drawMenu draws item i at 28 * i + 90.
     */
    private void setMenuGroup(int newGroup)
    {
        //Update the current menu group
        menuGroup = newGroup;
        //Select the first item
        menuIndex = 0;
        // Set the menu cursor Position accordingly
        menuCursorY = 28;
    }

    private void drawSoftKeys(String leftLabel, String rightLabel)
    {
        if (leftLabel != null)
        {
            // The left label is drawn at the bottom left, 30 pixels above the bottom edge, and the
            // right label at the right edge.
            textBox.drawText(screenGraphics, leftLabel, 2, SCREEN_HEIGHT - 30, Graphics.BOTTOM | Graphics.LEFT, 2);
        }

        if (rightLabel != null)
        {
            textBox.drawText(screenGraphics, rightLabel, SCREEN_WIDTH, SCREEN_HEIGHT - 30, Graphics.BOTTOM | Graphics.RIGHT, 2);
        }
    }

    /**
     * The left flame sits at centre - (menuOffset + 25) and the right flame at centre + menuOffset
     * + 10. Both sit 85 pixels below the cursor value, on the row of the selected item.
     */
    private void positionFlames()
    {
        // Place the flames on both sides of the selected item
        flameSprites[0].setPosition(SCREEN_WIDTH / 2 - (menuOffset + 25), 85 + menuCursorY);
        flameSprites[1].setPosition(SCREEN_WIDTH / 2 + menuOffset + 10, 85 + menuCursorY);
    }

    /*
     * Simulates a fire key press in the menu states.
     */
    private void triggerSelect()
    {
        // Only menu states react. Play and the text screens ignore the left soft key here.
        switch (this.gameState)
        {
            case GAME_PLAYING:
            default:
                return;

            case GAME_MAIN_MENU:
            case GAME_MENU_IN_GAME:
            case GAME_MENU_SOUND:
            case GAME_MENU_QUIT:
            case GAME_MENU_PAUSE:
                // In menus the left soft key acts as fire: keyPressed(-5) sets lastKey and runs
                // handleInput again, which calls selectMenuOption.
                this.keyPressed(-5);
                break;
        }
    }

    /**
     * Navigates back to the main menu from submenu states.
     *
     * In gameplay state, returning to main menu involves releasing all game resources.
     */
    private void goBack()
    {
        switch (this.gameState)
        {
            case GAME_MENU_IN_GAME:
            case GAME_MENU_SOUND:
            case GAME_MENU_QUIT:
                this.gameState = GAME_MAIN_MENU;
                setMenuGroup(0);
                // Rows start with the title, hence menuIndex + 1. The offset is half the label
                // length in characters times the width of 'B'. For "Start" that is 5 / 2 = 2
                // widths, which places the flames roughly at the edges of the text.
                menuOffset = menuLabels[menuGroup][menuIndex + 1].length() / 2 * itemFont.charWidth('B');
                return;
            case GAME_MENU_HELP:
                this.gameState = GAME_MAIN_MENU;
                setMenuGroup(0);
                menuOffset = menuLabels[menuGroup][menuIndex + 1].length() / 2 * itemFont.charWidth('B');
                return;
            case GAME_SETUP_GAME:
                // The right soft key ("Start") on the hint screen starts play.
                this.gameState = GAME_PLAYING;
                loadProgress = 60;
                gameActive = true;
                // This runs after the state change because releaseStateImages chooses by gameState
                // and level. Entering level 2 clears level 1's image fields, and so on. Sprites
                // built from those images keep their own references, so only the canvas fields are
                // cleared.
                releaseStateImages();
                return;
            case GAME_PLAYING:
                if (!gameActive && !levelComplete)
                {
                    //Dereference all the sprites from the last level
                    this.levelMap = null;
                    for (int i = 0; i < torchCount; i++)
                    {
                        torchSprites[i] = null;
                    }

                    knifeSprite = null;
                    for (int i = 0; i < guardCount; i++)
                    {
                        guards[i] = null;
                    }
                    groundLayer = null;
                    backLayer = null;
                    topLayer = null;
                    overlayLayer = null;
                    trapLayer = null;
                    keySprite = null;
                    doorSprite = null;
                    healthSprite = null;
                    snakes = null;
                    backgroundSprite = null;
                    player.setVisible(true);
                    layerManager = null;
                    poisonSprites = null;
                    gameState = GAME_MAIN_MENU;
                }
                break;
            case GAME_MENU_ABOUT:
                this.gameState = GAME_MAIN_MENU;
                setMenuGroup(0);
                menuOffset = menuLabels[menuGroup][menuIndex + 1].length() / 2 * itemFont.charWidth('B');
                return;
        }
    }

    /*
     * Dispatches the currently highlighted menu item according to the active game state.
     *
     * @throws java.io.IOException if a downstream operation fails while loading level resources
     */
    private void selectMenuOption() throws IOException
    {
        // menuIndex counts items after the title. In the main menu, 0 is Start, 1 Sound, 2 Help, 3
        // About and 4 Exit.
        switch (this.gameState)
        {
            case GAME_MAIN_MENU:
                switch (this.menuIndex)
                {
                    // New in game menu
                    case 0:
                        this.gameState = GAME_MENU_IN_GAME;
                        setMenuGroup(1);
                        menuOffset = menuLabels[menuGroup][menuIndex + 1].length() / 2 * itemFont.charWidth('B');
                        return;
                    case 1:
                        this.gameState = GAME_MENU_SOUND;
                        setMenuGroup(2);
                        // The sound items follow the volume steps, so volumeLevel / 33 maps 0, 33,
                        // 66 and 100 to Off, Low, Medium and High, at indexes 0 to 3.
                        menuIndex = volumeLevel / 33;
                        //set the cursor at the appropriate position
                        this.menuCursorY = this.menuCursorY + this.menuIndex * 28;
                        this.menuOffset = menuLabels[menuGroup][menuIndex + 1].length() / 2 * itemFont.charWidth('B');
                        return;

                    case 2:
                        this.gameState = GAME_MENU_HELP;
                        // A new pager starts the help text at its first line.
                        textBox = new TextPager(this.helpText, 200, SCREEN_WIDTH, SCREEN_HEIGHT, arrowImage);
                        setMenuGroup(3);
                        menuOffset = menuLabels[menuGroup][menuIndex + 1].length() / 2 * itemFont.charWidth('B');
                        return;
                    case 3:
                        this.gameState = GAME_MENU_ABOUT;
                        textBox = new TextPager(this.aboutText, 200, SCREEN_WIDTH, SCREEN_HEIGHT, arrowImage);
                        setMenuGroup(3);
                        menuOffset = menuLabels[menuGroup][menuIndex + 1].length() / 2 * itemFont.charWidth('B');
                        return;
                    case 4:
                        this.gameState = GAME_MENU_QUIT;
                        setMenuGroup(3);
                        menuOffset = menuLabels[menuGroup][menuIndex + 1].length() / 2 * itemFont.charWidth('B');
                }
                return;
            case GAME_MENU_IN_GAME:
                switch (this.menuIndex)
                {
                    case 0: // New Game
                        level = 1;
                        textBox = new TextPager(this.levelHints[level - 1], 200, SCREEN_WIDTH, SCREEN_HEIGHT, arrowImage);
                        // This must come before setupLevel. loadImages loads the HUD and level
                        // images only while gameState is GAME_SETUP_GAME.
                        this.gameState = GAME_SETUP_GAME;
                        setupLevel();
                        // player exists only after setupLevel has created it, so hasKey is
                        // cleared here rather than before.
                        player.hasKey = false;
                        {
                            try
                            {
                                // Background music stops for play. It restarts when the pause menu
                                // returns to the main menu.
                                musicPlayers[0].stop();
                            }
                            catch (MediaException ex)
                            {
                                ex.printStackTrace();
                            }
                            return;
                        }
                    case 1: //Continue Game
                        boolean saveRead = true;
                        try
                        {
                            //Open the Record Store
                            saveStore = RecordStore.openRecordStore("PrinceIndia", true);
                            //Store the save data
                            saveData = saveStore.getRecord(1);
                            //close the record store
                            saveStore.closeRecordStore();
                        }
                        catch (Exception e)
                        {
                            System.out.println("cant open settings recordStore for reading" + e);
                            saveRead = false;
                            try
                            {
                                saveStore.closeRecordStore();
                            }
                            catch (Exception closeError)
                            {
                            }
                        }
                        // Without saved data the game continues with the current settings
                        if (saveRead)
                        {
                            // This is the inverse of saveSettings. The low two bits times 33 give
                            // 0, 33, 66 or 99, bit 2 is the music flag and byte 1 is the level.
                            volumeLevel = (saveData[0] & 0x03) * 33;
                            if ((saveData[0] & 0x04) == 0)
                            {
                                musicOn = false;
                            }
                            else
                            {
                                musicOn = true;
                            }

                            // The stored level indexes levelHints[level - 1] just below, so it
                            // must lie between 1 and 4.
                            level = saveData[1];
                        }
                        // If the record could not be read, level keeps its current value and play
                        // resumes at that level.
                        textBox = new TextPager(levelHints[level - 1], 200, SCREEN_WIDTH, SCREEN_HEIGHT, arrowImage);
                        this.gameState = GAME_SETUP_GAME;
                        setupLevel();
                        player.hasKey = false;

                        try
                        {
                            musicPlayers[0].stop();
                        }
                        catch (MediaException ex)
                        {
                            ex.printStackTrace();
                        }
                        return;
                    case 2: // Main Menu
                        this.gameState = GAME_MAIN_MENU;
                        setMenuGroup(0);
                        menuOffset = menuLabels[menuGroup][menuIndex + 1].length() / 2 * itemFont.charWidth('B');
                }
                return;
            case GAME_MENU_SOUND:
                switch (this.menuIndex)
                {
                    case 0: // Off
                        //Turn the sound off
                        volumeLevel = 0;
                        saveSettings();
                        // initMedia applies the new volume to the existing players without
                        // recreating them.
                        initMedia();
                        break;
                    case 1: // low
                        volumeLevel = 33;
                        // Method to save the current volume level
                        saveSettings();
                        initMedia();
                        break;
                    case 2: //Medium
                        volumeLevel = 66;
                        // Method to save the current volume level
                        saveSettings();
                        initMedia();
                        break;
                    case 3: // if the high is pressed
                        volumeLevel = 100;
                        // Method to save the current volume level
                        saveSettings();
                        initMedia();
                        break;
                    default:
                        break;
                }
                // After any sound choice the main menu returns with its cursor on the first item.
                this.gameState = GAME_MAIN_MENU;
                setMenuGroup(0);
                menuOffset = menuLabels[menuGroup][menuIndex + 1].length() / 2 * itemFont.charWidth('B');
                return;
            case GAME_MENU_QUIT:
                switch (this.menuIndex)
                {
                    case 0: // if yes is selected, quit the application
                        // destroyApp(true) on the parent MIDlet ends the application.
                        parentMIDlet.destroyApp(true);
                        return;
                    case 1:
                        this.gameState = GAME_MAIN_MENU;
                        setMenuGroup(0);
                        menuOffset = menuLabels[menuGroup][menuIndex + 1].length() / 2 * itemFont.charWidth('B');
                        lastKey = 0;
                }
                return;
            case GAME_MENU_PAUSE: // Pause menu options

                switch (this.menuIndex)
                {
                    case 0: // Resume the game
                        // Resume returns straight to play and leaves the level state untouched.
                        this.paused = false;
                        this.gameActive = true;
                        this.gameState = GAME_PLAYING;
                        return;
                    case 1: // Back to the main menu
                        this.paused = false;
                        this.gameActive = true;
                        this.gameState = GAME_MAIN_MENU;
                        setMenuGroup(0);
                        releaseStateImages();
                        //restart the background music
                        if (volumeLevel > 0)
                        {
                            if (musicPlayers[0].getState() != Player.STARTED)
                            {
                                try
                                {
                                    //then start the background music
                                    musicPlayers[0].start();
                                }
                                catch (MediaException me)
                                {
                                    me.printStackTrace();
                                }
                            }
                        }
                        menuOffset = menuLabels[menuGroup][menuIndex + 1].length() / 2 * itemFont.charWidth('B');
                        break;
                }
                return;
        }
    }

    /*
     * Loads the image if not already present or when a reload is forced.
     */
    private static Image loadImage(Image pExistingImage, String pImagePath, boolean pForceReload)
    {
        try
        {
            // An existing image is reused unless pForceReload is set. Levels force a reload where
            // the same field must hold a different file, such as the level 2 tiles replacing the
            // level 1 tiles.
            if ((pExistingImage == null) || pForceReload)
            {
                pExistingImage = Image.createImage(pImagePath);
            }
        }
        catch (IOException error)
        {
            // On IOException the previous value, possibly null, is returned unchanged.
            error.printStackTrace();
        }
        return pExistingImage;
    }

    /*
     * Loads all images necessary for the current game state.
     */
    private void loadImages()
    {
        try
        {
            // The images loaded here are chosen by gameState alone, so every caller sets the state
            // first.
            switch (this.gameState)
            {
                case GAME_NONE:
                    splashImages[0] = Image.createImage("/logo.png");
                    splashImages[1] = Image.createImage("/splash.png");
                    break;
                case GAME_MAIN_MENU:
                    System.out.println("Menu Images");
                    menuScreenImage = loadImage(menuScreenImage, "/menu-screen.png", false);
                    flamesImage = loadImage(flamesImage, "/flames.png", false);
                    arrowImage = loadImage(arrowImage, "/arrow.png", false);
                    doorImage = loadImage(doorImage, "/door.png", false);
                    break;
                case GAME_SETUP_GAME:
                    healthBarBgImage = loadImage(healthBarBgImage, "/hud.png", false);
                    knifeIndicatorImage = loadImage(knifeIndicatorImage, "/knife_indicator.png", false);
                    //Player Head Image
                    playerHeadImage = loadImage(playerHeadImage, "/player_head.png", false);
                    //Snake Head Image
                    snakeHeadImage = loadImage(snakeHeadImage, "/snake_head.png", false);
                    //Skeleton Head image
                    skeletonHeadImage = loadImage(skeletonHeadImage, "/skeleton_head.png", false);
                    //Soldier Head image
                    soldierHeadImage = loadImage(soldierHeadImage, "/soldier_head.png", false);
                    villainHeadImage = loadImage(villainHeadImage, "/villain_head.png", false);
                    switch (level)
                    {
                        case 1:
                            System.out.println("level 1 Images");
                            //Images for level 1
                            playerAnimImage = loadImage(playerAnimImage, "/prince.png", false);
                            enemyAnimImage = loadImage(enemyAnimImage, "/skeleton.png", false);
                            levelTileImage = loadImage(levelTileImage, "/level-1-tiles.png", false);
                            torchImage = loadImage(torchImage, "/torch.png", false);
                            knifeImage = loadImage(knifeImage, "/knife.png", false);
                            snakeImage = loadImage(snakeImage, "/snake.png", false);
                            fumesImages[0] = loadImage(fumesImages[0], "/health-fumes.png", false);
                            fumesImages[1] = loadImage(fumesImages[1], "/poison-fumes.png", false);
                            backgroundImage = loadImage(backgroundImage, "/bg1.png", false);
                            keyImage = loadImage(keyImage, "/Bronze-key.png", false);
                            upArrowImage = loadImage(upArrowImage, "/up-arrow.png", false);
                            break;
                        case 2:
                            System.out.println("level 2 Images");
                            //Images for level 2
                            playerAnimImage = loadImage(playerAnimImage, "/prince.png", false);
                            // The reload is forced because the field may still hold the previous
                            // level's enemy image, such as the level 1 skeleton.
                            enemyAnimImage = loadImage(enemyAnimImage, "/soldier.png", true);
                            levelTileImage = loadImage(levelTileImage, "/level-2-tiles.png", true);
                            //Load the Torch Image
                            torchImage = loadImage(torchImage, "/torch.png", false);
                            //Load the knife image
                            knifeImage = loadImage(knifeImage, "/knife.png", false);
                            snakeImage = loadImage(snakeImage, "/snake.png", false);
                            fumesImages[0] = loadImage(fumesImages[0], "/health-fumes.png", false);
                            //Load the Poison Fume Image
                            fumesImages[1] = loadImage(fumesImages[1], "/poison-fumes.png", false);
                            // bg2 and the silver key go into fields that still hold level 1's
                            // images, so both reloads are forced.
                            backgroundImage = loadImage(backgroundImage, "/bg2.png", true);
                            //Silver Key
                            keyImage = loadImage(keyImage, "/silver-key.png", true);
                            //Flames for the fire traps
                            flamesImage = loadImage(flamesImage, "/flames.png", false);

                            break;
                        case 3:
                            System.out.println("level 3 images");
                            playerAnimImage = loadImage(this.playerAnimImage, "/prince.png", false);
                            enemyAnimImage = loadImage(enemyAnimImage, "/soldier.png", true);
                            levelTileImage = loadImage(levelTileImage, "/level-3-tiles.png", true); // Level 3 tiles
                            torchImage = loadImage(torchImage, "/torch.png", false);
                            knifeImage = loadImage(knifeImage, "/knife.png", false);
                            snakeImage = loadImage(snakeImage, "/snake.png", false);
                            fumesImages[0] = loadImage(fumesImages[0], "/health-fumes.png", false);
                            fumesImages[1] = loadImage(fumesImages[1], "/poison-fumes.png", false);
                            backgroundImage = loadImage(backgroundImage, "/bg3.png", true);
                            //Level 3 Key
                            keyImage = loadImage(keyImage, "/golden-key.png", true);
                            break;


                        //Load the 4'th level images
                        case 4:
                            System.out.println("CurrenLevel -- " + level);
                            //Player Image level 4
                            playerAnimImage = loadImage(playerAnimImage, "/prince.png", false);
                            //Level 4 tiles
                            levelTileImage = loadImage(levelTileImage, "/level-3-tiles.png", false);
                            //Load the Torch Image
                            torchImage = loadImage(torchImage, "/standing-torch.png", true);
                            //BackGround Image level4
                            backgroundImage = loadImage(backgroundImage, "/bg3.png", false);
                            //Villain Animation Image for Level 4
                            jafferImage = loadImage(jafferImage, "/jaffer.png", false);
                            //Load the knife image level4
                            knifeImage = loadImage(knifeImage, "/knife.png", false);
                            System.out.println("Prince Imag loaded Succefully");
                    }
                    // Each setup step adds to loadProgress: 15 here, 15 in loadLevelSprites, and
                    // 10 each in createTileLayers, buildLayers and setupLevel. A full level setup
                    // therefore adds 60, and goBack sets 60 when play starts.
                    loadProgress += 15;
                    break;
                default:
            }
        }
        catch (Exception error)
        {
            System.out.println("Exception in loading images in PrinceCanvas.java in state " + this.gameState + " -- " + error.getMessage());
        }
        System.gc();
    }

    // setup gameplay methods
    /*
     * Creates the sprites and tile layers for the current level.
     */
    private void loadLevelSprites()
    {
        // Clear the old layer manager and create a new one
        layerManager = null;
        layerManager = new LayerManager();
        try
        {
            // Creates the player sprite
            if (player == null)
            {
                player = new Fighter(playerAnimImage, this.playerFrameWidth, this.playerFrameHeight, this, 3);
            }
            else
            {
                player.setVisible(true);
            }
            if (level == 4)
            {
                //Create the knife sprite if it is null
                if (knifeSprite == null)
                {
                    knifeSprite = new Sprite(knifeImage, 27, 9);
                }
                else
                    //Else set it visible
                {
                    knifeSprite.setVisible(true);
                }
                //Level 4 torches
                for (int i = 0; i < torchCount; i++)
                {
                    torchSprites[i] = null;
                    torchSprites[i] = new Sprite(torchImage, 15, 39);
                }

                //Level 4 Tiles
                //Create the Ground layer
                groundLayer = null; // clear the ground tile layer
                groundLayer = new TiledLayer(layerColumns, this.tileMap.length, levelTileImage, tileWidth, tileHeight);
                //Create the Background Tile Layer
                backLayer = null; // Clear the back tile layer
                backLayer = new TiledLayer(layerColumns, this.tileMap.length, levelTileImage, tileWidth, tileHeight);
                backgroundSprite = null;
                //Load level 4 background image
                backgroundSprite = new Sprite(backgroundImage, SCREEN_WIDTH, SCREEN_HEIGHT);
                //Princess Sprite
                princessSprite = null;
                princessSprite = new Sprite(Image.createImage("/princess.png"), 23, 46);
                princessSprite.defineCollisionRectangle(10, 25, 5, 20);
                villain = new Fighter(jafferImage, 50, 56, this, 5);
                System.gc();
            }
            else
            {

                for (int i = 0; i < torchCount; i++)
                {
                    torchSprites[i] = null;
                    torchSprites[i] = new Sprite(torchImage, 10, 29);
                }
                //Create the knife sprite
                knifeSprite = null;
                knifeSprite = new Sprite(knifeImage, 27, 9);
                if ((level == 2) || (level == 3))
                {
                    for (int i = 0; i < guardCount; i++)
                    {
                        // Create the soldier guards
                        guards[i] = null;
                        guards[i] = new Fighter(enemyAnimImage, this.soldierFrameWidth, this.soldierFrameHeight, this, 1);
                    }
                }
                else
                {
                    if ((level == 1))
                    {
                        for (int i = 0; i < guardCount; i++)
                        {
                            guards[i] = null;
                            guards[i] = new Fighter(enemyAnimImage,
                                                    this.skeletonFrameWidth,
                                                    this.skeletonFrameHeight, this, 4);
                        }
                    }
                }
                //LEVEL TILES
                //Create the Ground layer
                groundLayer = null;
                groundLayer = new TiledLayer(layerColumns, tileRowLimit, levelTileImage, tileWidth, tileHeight);
                //Create the Background Tile Layer
                backLayer = null;
                backLayer = new TiledLayer(layerColumns, tileRowLimit, levelTileImage, tileWidth, tileHeight);
                //Create the Top Tile Layer
                topLayer = null;
                topLayer = new TiledLayer(layerColumns, (SCREEN_HEIGHT / tileHeight) << 1, levelTileImage, tileWidth, tileHeight);
                //Create the Overlay Tile Layer
                overlayLayer = null;
                overlayLayer = new TiledLayer(layerColumns, (SCREEN_HEIGHT / tileHeight) << 1, levelTileImage, tileWidth, tileHeight);
                //Create the Trap tile Layer
                this.trapLayer = null;
                this.trapLayer = new TiledLayer(layerColumns, (SCREEN_HEIGHT / tileHeight) << 1, levelTileImage, tileWidth, tileHeight);
                switch (level)
                {
                    case 1:
                        //Level 1 arrows
                        arrowSprites = null;
                        arrowSprites = new Sprite[4];
                        for (int i = 0; i < this.arrowSprites.length; i++)
                        {
                            arrowSprites[i] = new Sprite(upArrowImage, 75, 37);
                        }
                        break;
                    case 2://Level 2 fire
                        int[] fireFrames = new int[]
                        {
                            0, 1, 2, 3
                        };
                        //Create fire trap
                        for (int i = 0; i < fireCount; i += 2)
                        {
                            if (i < 36)
                            {
                                fireSprites[i] = new Sprite(flamesImage, 18, 18);
                                fireSprites[i].setPosition(480 + tileWidth + (i << 3), 465);
                                fireSprites[i + 1] = new Sprite(flamesImage, 18, 18);
                                fireSprites[i + 1].setPosition(480 + tileWidth + (i << 3), 480);
                            }
                            else
                            {
                                fireSprites[i] = new Sprite(flamesImage, 18, 18);
                                fireSprites[i + 1] = new Sprite(flamesImage, 18, 18);
                                fireSprites[i].setPosition(480 + tileWidth + (i << 3) + 46, 95);
                                fireSprites[i + 1].setPosition(480 + tileWidth + (i << 3) + 46, 95);
                            }
                        }
                        break;
                    default:
                        break;
                }
                //Create the Key
                keySprite = null;
                keySprite = new Sprite(keyImage, keyWidth, keyHeight);
                doorSprite = null;
                doorSprite = new Sprite(doorImage, doorWidth, 43);
                //Create the Health Potion
                healthSprite = null;
                healthSprite = new Sprite(fumesImages[0], 10, 22);
                //Create Snakes
                for (int i = 0; i < snakes.length; i++)
                {
                    snakes[i] = new Fighter(snakeImage, 69, 31, this, 2);
                }
                poisonSprites = null;
                poisonSprites = new Sprite[2];
                for (int i = 0; i < 2; i++)
                {
                    poisonSprites[i] = new Sprite(fumesImages[1], 10, 22);
                }
                backgroundSprite = null;
                backgroundSprite = new Sprite(backgroundImage, SCREEN_WIDTH, SCREEN_HEIGHT);
                System.gc();
            }
            loadProgress += 15;
        }
        catch (Exception e)
        {
            System.out.println("Error in the  Load Sprite" + e);
        }
    }

    /*
     * Initializes the current level: loads its map and images, creates sprites
     * and tile layers and places all objects.
     */
    private void setupLevel()
    {
        System.out.println("CurrenLevel" + level);
        try
        {
            // Clear garbage before creating new object for the current level
            System.gc();
            //Check the current level
            switch (level)
            {
                // Each level runs the same order: map, snake array size, images, sprites,
                // positions, tile layers, layer manager, frame tables. loadLevelSprites needs the
                // images and layerColumns, createTileLayers needs the layers it made, and
                // buildLayers needs every sprite.
                case 1:
                    levelMap = null;
                    levelMap = new Level1Map();
                    tileMap = levelMap.getFrameSequences();

                    poisonSprites = null;
                    poisonSprites = new Sprite[2];
                    // layerColumns must be set before loadLevelSprites, which sizes the tile
                    // layers with it.
                    layerColumns = tileMap[0].length; // Set the layer columns equal to the width of the tilemap
                    snakes = null;
                    // The snake count is fixed here before loadLevelSprites fills the array: 2 in
                    // level 1, 1 in level 2, 3 in level 3 and none in level 4.
                    snakes = new Fighter[2];
                    loadImages(); // Load level images and create level sprites and tile layers
                    loadLevelSprites();
                    player.setHealth(70);
                    player.setAction(0);
                    // Set viewing window
                    layerManager.setViewWindow(320, 320, SCREEN_WIDTH, SCREEN_HEIGHT);
                    // With a 240 by 320 screen and 16-pixel tiles, the last two values are
                    // (columns - 15) * 16 and (rows - 20) * 16. A 60 by 40 map gives 720 and 320.
                    // The player then starts at (420, 640 - 128 - 64 = 448).
                    player.setLevelSize(320, (tileMap[0].length - SCREEN_WIDTH / tileWidth) * tileWidth, (tileMap.length - (SCREEN_HEIGHT / tileHeight)) * tileHeight);
                    //set the player position
                    player.setPosition(SCREEN_WIDTH * 3 - 300, 2 * SCREEN_HEIGHT - 8 * tileHeight - playerFrameHeight);
                    for (int i = 0; i < this.guardCount; i++)
                    {
                        //Define a reference pixel for the Enemies
                        guards[i].defineReferencePixel(guards[i].getWidth() / 2, guards[i].getHeight() / 2);
                        //Mirror the guard
                        guards[i].setTransform(Sprite.TRANS_MIRROR);
                    }
                    // Now setting up the positions of the guards
                    guards[0].setPosition(tileWidth * 5, 640 - 14 * tileHeight - soldierFrameHeight);
                    // In level 1, 640 is 2 * SCREEN_HEIGHT. The first two guards stand at y = 640
                    // - 224 - 56 = 360 and the next two at 640 - 528 - 56 = 56.
                    guards[1].setPosition(tileWidth * 15, 640 - 14 * tileHeight - soldierFrameHeight);
                    guards[2].setPosition(tileWidth * 5, 640 - 33 * tileHeight - soldierFrameHeight);
                    guards[3].setPosition(tileWidth * 15, 640 - 33 * tileHeight - soldierFrameHeight);
                    // This guard's y is 640 - (144 - 56) = 552.
                    guards[4].setPosition(tileWidth * 10, 640 - (9 * tileHeight - soldierFrameHeight));
                    //Set the Knife animation frames
                    knifeSprite.setFrameSequence(knifeFrames);
                    //Set the Key animation frames
                    keySprite.setFrameSequence(keyFrames);
                    healthSprite.setFrameSequence(potionFrames);
                    knifeSprite.setPosition(1060, 600);
                    doorSprite.setPosition(tileWidth * 3, 640 - (8 * tileHeight - doorSprite.getHeight()));
                    keySprite.setPosition(tileWidth * 5, 7 * tileHeight - keyHeight);
                    //Set the position of the health Potion
                    healthSprite.setPosition(tileWidth << 1, 640 - tileHeight * 9 + 5);
                    //Set up the snakes bounds
                    snakes[0].setBounds(785, 990, 640 - playerFrameHeight);
                    snakes[1].setBounds(1000, 1165, 320 + 6 * tileHeight - snakes[0].getHeight());
                    poisonSprites[0].setPosition(tileWidth << 2, (640 - (tileHeight << 4)));
                    poisonSprites[1].setPosition(960 + (tileWidth * 10), 640 - (35 * tileHeight));
                    //Arrow traps
                    arrowSprites[0].setPosition(485, 270);
                    arrowSprites[1].setPosition(485, 290);
                    arrowSprites[2].setPosition(680, 270);
                    arrowSprites[3].setPosition(680, 290);
                    // The tile layers are filled only after loadLevelSprites has created them.
                    // buildLayers then appends them behind the sprites.
                    createTileLayers();
                    buildLayers();
                    for (int i = 0; i < guardCount; i++)
                    {
                        guards[i].loadFrameTables();
                    }
                    player.loadFrameTables();
                    for (int i = 0; i < snakes.length; i++)
                    {
                        snakes[i].loadFrameTables();
                    }
                    // render moves the background sprite to the view origin every frame.
                    backgroundSprite.setPosition(480, 320);
                    break;
                case 2: // level2 set up
                    levelMap = new Level2Map();
                    tileMap = levelMap.getFrameSequences();
                    // In level 2, images load before the fire and torch arrays exist.
                    // loadLevelSprites fills both arrays afterwards.
                    loadImages();
                    //Set up the Fire sprites
                    fireSprites = new Sprite[fireCount];
                    //Get the length of each tilemap row
                    layerColumns = tileMap[0].length;
                    // Create the snakes in the level
                    snakes = new Fighter[1];
                    //Recreate the torch sprites array
                    torchSprites = new Sprite[torchCount];
                    //Reload all the sprites
                    loadLevelSprites();
                    player.setAction(0);
                    // set viewing window
                    layerManager.setViewWindow(320, 320, SCREEN_WIDTH, SCREEN_HEIGHT);
                    player.setLevelSize(320, (tileMap[0].length - SCREEN_WIDTH / tileWidth) * tileWidth, (tileMap.length - (SCREEN_HEIGHT / tileHeight)) * tileHeight);
                    //set the player position
                    player.setPosition(420, 320 - 4 * tileHeight - playerFrameHeight);
                    player.setHealth(70);
                    System.gc(); // Garbage Collect
                    //Set the guards up
                    for (int i = 0; i < guardCount; i++)
                    {
                        guards[i].defineReferencePixel(guards[i].getWidth() / 2, guards[i].getHeight() / 2);
                    }
                    // This guard's y is 320 - 16 - 56 - 8 = 240.
                    guards[0].setPosition(tileWidth * 39, 320 - tileHeight - soldierFrameHeight - 8);
                    guards[0].setFacing(Fighter.FACING_RIGHT);
                    guards[1].setPosition(tileWidth * 5, 320 - 2 * tileHeight - soldierFrameHeight);
                    guards[1].setFacing(Fighter.FACING_RIGHT);
                    // The up tiles
                    guards[2].setPosition(tileWidth * 7, 6 * tileHeight - soldierFrameHeight);
                    guards[3].setPosition(tileWidth * 36, 6 * tileHeight - soldierFrameHeight);
                    guards[4].setPosition(1200 - (tileWidth * 10), 480 - soldierFrameHeight);
                    //Set the knife Animation frames
                    knifeSprite.setFrameSequence(knifeFrames);
                    //Set the Key animation frames
                    keySprite.setFrameSequence(keyFrames);
                    // The knife sits at x = 480 + 128 = 608, y = 320 - 32 - 6 = 282.
                    knifeSprite.setPosition(480 + (tileWidth << 3), 320 - 2 * tileHeight - 6);
                    // The upper torches sit at x = 210, 420 and 630 with y = 140. The lower ones,
                    // from torch index 3, sit at x = 210, 450 and 690 with y = 640 - 112 = 528.
                    for (int i = 0; i < torchCount - 3; i++)
                    {
                        // Now set the position of the upper torches
                        torchSprites[i].setPosition(120 + i * 120 + (i + 1) * 90, 140);
                    }
                    int j = 0;
                    for (int i = 3; i < torchCount; i++, j++)
                    {
                        // Position the lower torches
                        torchSprites[i].setPosition(120 + j * 150 + (j + 1) * 90, 640 - 7 * tileHeight);
                    }
                    doorSprite.setPosition(1200, 480 - doorSprite.getHeight());

                    keySprite.setPosition(1200, 6 * tileHeight - keyHeight);
                    // Only the first poison fume is positioned in level 2, and only it is added to
                    // the layer manager.
                    poisonSprites[0].setPosition(tileWidth << 2, (SCREEN_HEIGHT - (tileHeight << 2)));
                    createTileLayers(); // Create the tile layers
                    buildLayers(); //Build the layer manager
                    for (int i = 0; i < guardCount; i++)
                    {
                        guards[i].loadFrameTables();
                    }
                    player.loadFrameTables();
                    for (int i = 0; i < snakes.length; i++)
                    {
                        snakes[i].loadFrameTables();
                    }
                    backgroundSprite.setPosition(480, 320);
                    break;
                //Level 2 set up ends
                case 3:

                    levelMap = new Level3Map();
                    tileMap = levelMap.getFrameSequences();
                    layerColumns = tileMap[0].length;
                    loadImages();
                    // Level 3 layers are built 60 columns wide whatever the map width.
                    layerColumns = 60;
                    //Create Snakes in level 3
                    snakes = new Fighter[3];
                    loadLevelSprites();
                    player.setAction(0);
                    // set viewing window
                    layerManager.setViewWindow(320, 320, SCREEN_WIDTH, SCREEN_HEIGHT);
                    player.setLevelSize(320, (tileMap[0].length - SCREEN_WIDTH / tileWidth) * tileWidth, (tileMap.length - (SCREEN_HEIGHT / tileHeight)) * tileHeight);
                    //set the player position
                    player.setPosition(420, 640 - 4 * tileHeight - playerFrameHeight);
                    player.setHealth(70);
                    System.gc();
                    //Now level 3 set up the enemies
                    for (int i = 0; i < guardCount; i++)
                    {
                        guards[i].defineReferencePixel(guards[i].getWidth() / 2, guards[i].getHeight() / 2);
                    }
                    guards[0].setPosition(tileWidth * 5, 640 - 9 * tileHeight - soldierFrameHeight);
                    guards[1].setPosition(tileWidth * 15, 640 - 9 * tileHeight - soldierFrameHeight);
                    guards[2].setPosition(tileWidth * 5, 640 - 33 * tileHeight - soldierFrameHeight);
                    guards[3].setPosition(tileWidth * 15, 640 - 33 * tileHeight - soldierFrameHeight);
                    guards[4].setPosition(tileWidth * 25, 640 - 27 * tileHeight - soldierFrameHeight);
                    //Set the Knife animation frames
                    knifeSprite.setFrameSequence(knifeFrames);
                    //Set the Key animation frames
                    keySprite.setFrameSequence(keyFrames);
                    healthSprite.setFrameSequence(potionFrames);
                    knifeSprite.setPosition(860, 640 - (3 * tileHeight + 6));
                    doorSprite.setPosition(tileWidth * 3, 8 * tileHeight - playerFrameHeight);
                    keySprite.setPosition(tileWidth << 2, 640 - (9 * tileHeight + keyHeight));

                    //Set the position of the health Potion
                    healthSprite.setPosition(tileWidth << 2, 640 - (tileHeight << 2));
                    snakes[0].setPosition(140, 640 - 12 * tileHeight - playerFrameHeight);
                    snakes[1].setPosition(140, 640 - 18 * tileHeight - playerFrameHeight);

                    snakes[0].setBounds(720, 860, 640 - tileHeight - playerFrameHeight);
                    snakes[1].setBounds(100, 250, 640 - tileHeight - playerFrameHeight);
                    snakes[2].setBounds(500, 580, 640 - 7 * tileHeight - playerFrameHeight);
                    //Set the position of the Poison fumes
                    poisonSprites[0].setPosition(tileWidth << 2, 640 - (tileHeight * 5));
                    poisonSprites[1].setPosition(960 - (tileWidth << 2), (640 - (tileHeight << 4)));
                    createTileLayers();
                    buildLayers();
                    for (int i = 0; i < guardCount; i++)
                    {
                        guards[i].loadFrameTables();
                    }
                    player.loadFrameTables();
                    for (int i = 0; i < this.snakes.length; i++)
                    {
                        snakes[i].loadFrameTables();
                    }
                    backgroundSprite.setPosition(480, 320);
                    break;
                case 4: // level 4
                    // Level 4 takes Level3Map.getCollisionBoxes as its tile map, and its ground
                    // and back layers are sized by that map.
                    levelMap = new Level3Map();
                    tileMap = levelMap.getCollisionBoxes();
                    layerColumns = tileMap[0].length; // Get Length of each tile row to create the layers
                    System.out.println(layerColumns);
                    loadImages(); //Load the images for the current level
                    snakes = null;
                    loadLevelSprites();//Load the sprites to be used in the level
                    player.setAction(0);
                    // Set view window
                    layerManager.setViewWindow(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                    player.setHealth(70);
                    player.setLevelSize(0, 0, 0);//Level size not used here
                    // The player starts at x = 240 - 80 = 160, y = 320 - (192 - player height).
                    player.setPosition(SCREEN_WIDTH - (5 * tileWidth), SCREEN_HEIGHT - ((12 * tileWidth) - player.getHeight()));
                    //Reset the Player push
                    player.resetPushes();
                    //Set the Knife Animation frames
                    knifeSprite.setFrameSequence(knifeFrames);
                    knifeSprite.setPosition(30, 250);
                    System.gc();
                    // The three torches sit at x = 16, 112 and 208.
                    for (int i = 0; i < torchCount - 3; i++)
                    {
                        //Now set the position of the torches
                        torchSprites[i].setPosition(tileWidth + i * (6 * tileWidth), SCREEN_HEIGHT - ((10 * tileWidth) - torchSprites[i].getHeight()) + 5);
                    }
                    player.loadFrameTables();
                    princessSprite.setFrameSequence(princessFrames);
                    princessSprite.setPosition(60, SCREEN_HEIGHT - ((11 * tileWidth) - princessSprite.getHeight() - 8));
                    createTileLayers();
                    buildLayers();
                    villain.loadFrameTables();
                    villain.setPosition(50, SCREEN_HEIGHT - ((11 * tileHeight) - villain.getHeight() - 2));
                    backgroundSprite.setPosition(0, 0);
            }
            // This final 10 brings a completed setup to 60 progress.
            loadProgress += 10;
        }
        catch (Exception error)
        {
            System.out.println("Error In the setupGamePlay " + error);
        }
    }

    /*
     * Handles key input for the current game state.
     * Key codes: -5 fire, -6 left soft key, -7 right soft key. keyPressed and the game loop both
     * call it, so it holds the canvas's lock, as the loop's update of the level does: a key
     * handled in the middle of a tick moves the player twice at once or sees a half-made update.
     */
    private synchronized void handleInput()
    {
        // getKeyStates drives both player movement and menu navigation. lastKey holds the last raw
        // key code: -5 fire, -6 left soft, -7 right soft.
        keyStates = getKeyStates();
        //If the level has been completed
        if ((gameState == GAME_PLAYING) && (!gameActive && levelComplete))
        {
            //When the right soft key is pressed
            if (lastKey == -7)
            {
                // Clearing lastKey first keeps the same right soft key press from being handled
                // again on the next tick.
                lastKey = 0;
                if (level <= 4)
                {
                    try
                    {
                        //Go to the next level;
                        System.out.println("going to next level");
                        // The state is switched before advanceLevel for the same reason:
                        // setupLevel calls loadImages, which takes its level branch only in
                        // GAME_SETUP_GAME.
                        gameState = GAME_SETUP_GAME;
                        player.hasKey = false;
                        this.advanceLevel();
                    }
                    catch (Exception error)
                    {
                        error.printStackTrace();
                    }
                    return;
                }
                else
                {
                    missionComplete = true;
                }
            }
        }
        else
        if ((gameState == GAME_PLAYING) && (gameActive && !levelComplete))
        {
            //The player sprite handles the player movement
            player.handleInput(keyStates);
            // The left soft key picks up items in levels 1 to 3.
            if (lastKey == -6)
            {
                System.out.println("---Key" + lastKey);
                if (level != 4)
                {
                    player.checkItems(); // The Pick up key is pressed
                }
                else
                {
                    player.defineCollisionRectangle(0, 0, playerFrameWidth, playerFrameHeight);
                }
            }
            else
            //If the Right Soft Key is pressed into the game
            if (lastKey == -7)
            {
                // The right soft key during play opens the pause menu and stops updates by
                // clearing gameActive.
                gameState = GAME_MENU_PAUSE;
                setMenuGroup(4);
                paused = true;
                gameActive = false;
                lastKey = 0;
            }
        }
        else
        //If the key is pending
        if (keyPending)
        {
            //Down Key Pressed
            if ((keyStates & DOWN_PRESSED) != 0)
            {
                //If the game is in a Menu State
                if ((gameState == GAME_MAIN_MENU) || (gameState == GAME_MENU_SOUND) || (gameState == GAME_MENU_QUIT) || (gameState == GAME_MENU_PAUSE) || (gameState == GAME_MENU_IN_GAME))
                {
                    //Move the menu cursor down
                    if (menuCursorY < ((menuLabels[menuGroup].length - 1) * 28))
                    {
                        // The cursor steps down unless it is on the last item, at 28 * (labels -
                        // 1), where it wraps. For the five main menu items it runs 28, 56, 84,
                        // 112, 140 and back to 28.
                        menuCursorY = menuCursorY + 28;
                        menuIndex = menuIndex + 1;
                    }
                    else
                    //reset the menu cursor to the first item
                    {
                        // This wraps from the last item back to the first.
                        menuCursorY = 28;
                        menuIndex = 0;
                    }
                    // Set the menu offset
                    menuOffset = (menuLabels[menuGroup][menuIndex + 1].length() / 2 * itemFont.charWidth('B'));
                }
                else
                //if game is in the HELP or the ABOUT state
                if ((gameState == GAME_MENU_HELP) || (gameState == GAME_MENU_ABOUT))
                {
                    // Scroll down if more lines remain
                    if (textBox.getScrollOffset() + textBox.getVisibleLines() < textBox.getLineCount())
                    {
                        // Scrolling stops once the last line is visible: offset plus visible lines
                        // must stay below the line count.
                        textBox.setScrollOffset(textBox.getScrollOffset() + 1);
                    }
                }
            }
            else
            //Up Key Pressed
            if ((keyStates & UP_PRESSED) != 0)
            {
                // Up moves the cursor only in the main, sound and in-game menus; in the quit and
                // pause menus only Down moves it.
                if ((gameState == GAME_MAIN_MENU) || (gameState == GAME_MENU_SOUND) || (gameState == GAME_MENU_IN_GAME))
                {
                    if (menuCursorY > 28)
                    {
                        menuIndex = menuIndex - 1;
                        menuCursorY = menuCursorY - 28;
                    }
                    else
                    {
                        // This wraps from the first item to the last. The cursor becomes 28 *
                        // (labels - 1) and the index labels - 2, because the title row does not
                        // count. For the main menu that is 140 and index 4.
                        menuCursorY = 28 * (menuLabels[menuGroup].length - 1);
                        menuIndex = menuLabels[menuGroup].length - 2;
                    }
                    menuOffset = menuLabels[menuGroup][menuIndex + 1].length() / 2 * itemFont.charWidth('B');
                }
                else
                {
                    if ((gameState == GAME_MENU_HELP) || (gameState == GAME_MENU_ABOUT))
                    {
                        // Scrolling up stops at offset 0.
                        if (textBox.getScrollOffset() > 0)
                        {
                            textBox.setScrollOffset(textBox.getScrollOffset() - 1);
                        }
                    }
                }
            }
            else
            if (((gameState == GAME_PLAYING) && (lastKey == -7)) && ((levelComplete) && !missionComplete))
            {
                if (level == 4)
                {
                    // In level 4 the right soft key marks the mission complete instead of loading
                    // another level.
                    missionComplete = true;
                }
                else
                {
                    advanceLevel();
                }
            }
            else
            //If the game is in the playing State and the right Softkey is pressed
            if (((gameState == GAME_PLAYING) && !paused && (lastKey == -7)) && (!missionComplete && !this.playerDead) && gameActive)
            {
                gameState = GAME_MENU_PAUSE;
                setMenuGroup(4);
                paused = true;
                gameActive = false;
                lastKey = 0;
            }
            else
            //If the mission is complete, return to the main menu
            if (missionComplete && (lastKey == -7))
            {
                gameState = GAME_MAIN_MENU;
                setMenuGroup(0);
                releaseStateImages();
                missionComplete = false;
                loadProgress = 0;
                lastKey = 0;
                //restart the background music
                if (volumeLevel > 0 && musicPlayers[0].getState() != Player.STARTED)
                {
                    try
                    {
                        musicPlayers[0].start();
                    }
                    catch (MediaException me)
                    {
                        me.printStackTrace();
                    }
                }
            }
            else
            //If the player is dead, restart the level
            if ((this.playerDead) && (lastKey == -7))
            {
                // A restart reloads the same level from scratch; the level number is unchanged.
                this.loadProgress = 0;
                this.levelComplete = false;
                try
                {
                    // This follows the same ordering rule. The state must be GAME_SETUP_GAME
                    // before setupLevel, or the level images are not loaded.
                    gameState = GAME_SETUP_GAME;
                    setupLevel();
                    System.out.println("SetupGameSuccess");

                }
                catch (Exception error)
                {
                    System.out.println("Error in the gogtoLevel() " + error);
                }
                // playerDead is cleared only after the setup, so the death screen stays until the
                // level has been reloaded.
                this.playerDead = false;
                lastKey = 0;
            }
            else
            //If the FIRE is pressed
            if (lastKey == -5)
            {
                try
                {
                    System.out.println("Fire");
                    selectMenuOption();
                    // lastKey is cleared after the selection so the fire code is not reused.
                    lastKey = 0;
                }
                catch (IOException e)
                {
                    System.out.println("Problem in selectMenuOption" + e);
                }
            }
            else
            if (lastKey == -6)
            {
                // The left soft key outside play is replayed as fire.
                triggerSelect();
            }
            else
            //When the Right Soft key is pressed
            if (lastKey == -7 && gameState != GAME_PLAYING)
            {
                // The right soft key outside play leaves the current screen; on the hint screen it
                // starts the level.
                goBack();
                lastKey = 0;
            }
            // Every pending key is consumed once, whichever branch handled it.
            keyPending = false;
        }
    }

    /*
     * Builds the current layer set according to the level requirements.
     */
    private void buildLayers()
    {
        // LayerManager paints index 0 on top, so the append order runs front to back. In levels 1
        // to 3, topLayer covers the player and the enemies, and backgroundSprite, appended last,
        // lies behind everything.
        switch (level)
        {
            case 1:
                //Add all the Tiles
                layerManager.append(topLayer);
                //Add the player Sprite
                layerManager.append(player);
                // Now add the guards to the level
                for (int i = 0; i < guardCount; i++)
                {
                    layerManager.append(guards[i]);
                }
                // Now add the Knife sprite
                layerManager.append(knifeSprite);
                layerManager.append(doorSprite);
                // Now add the key sprite
                layerManager.append(keySprite);
                layerManager.append(healthSprite);
                // Add the snakes to the level
                for (int i = 0; i < snakes.length; i++)
                {
                    layerManager.append(snakes[i]);
                }
                layerManager.append(poisonSprites[0]);
                layerManager.append(poisonSprites[1]);
                for (int i = 0; i < arrowSprites.length; i++)
                {
                    layerManager.append(arrowSprites[i]);
                }
                layerManager.append(groundLayer);
                layerManager.append(backLayer);
                //Add the trap layer
                layerManager.append(trapLayer);
                layerManager.append(overlayLayer);
                //Add the background Image
                layerManager.append(backgroundSprite);
                break;
            case 2:
                layerManager.append(topLayer);
                //Add the player Sprite
                layerManager.append(player);
                // Add the guards to the level
                for (int i = 0; i < guardCount; i++)
                {
                    layerManager.append(guards[i]);
                }
                layerManager.append(knifeSprite);
                layerManager.append(doorSprite);
                // Now add the key sprite
                layerManager.append(keySprite);
                // Add the poison sprite
                layerManager.append(poisonSprites[0]);
                // Now add the torch sprites
                for (int i = 0; i < torchCount; i++)
                {
                    layerManager.append(torchSprites[i]);
                }
                for (int i = 0; i < this.fireCount; i++)
                {
                    layerManager.append(fireSprites[i]);
                }
                layerManager.append(groundLayer);
                layerManager.append(backLayer);
                //Add the trap layer
                layerManager.append(trapLayer);
                layerManager.append(overlayLayer);
                layerManager.append(backgroundSprite);
                break;
            //Level 3
            case 3:
                layerManager.append(topLayer);
                //Add the player Sprite
                layerManager.append(player);
                //Add the guards
                for (int i = 0; i < guardCount; i++)
                {
                    layerManager.append(guards[i]);
                }
                layerManager.append(knifeSprite);
                // Adding the door sprite of level 3
                layerManager.append(doorSprite);
                // Now add the key sprite
                layerManager.append(keySprite);
                layerManager.append(healthSprite);
                // Now add the snakes
                for (int i = 0; i < snakes.length; i++)
                {
                    layerManager.append(snakes[i]);
                }
                layerManager.append(poisonSprites[0]);
                layerManager.append(poisonSprites[1]);
                layerManager.append(groundLayer);
                layerManager.append(backLayer);
                //Add the trap layer
                layerManager.append(trapLayer);
                layerManager.append(overlayLayer);
                layerManager.append(backgroundSprite);
                break;
            // Level 4 has no top, overlay or trap layer. The knife is appended first, so it is
            // drawn over the player.
            case 4:
                //Add the knife Sprite
                layerManager.append(knifeSprite);
                //Adding the player Sprite
                layerManager.append(player);
                //adding the villain to the layer manager
                layerManager.append(villain);
                //Now add the princess to the level
                layerManager.append(princessSprite);
                //Now add the torch to the Layer Manager
                for (int i = 0; i < this.torchCount - 3; i++)
                {
                    layerManager.append(torchSprites[i]);
                }
                //Now add the Ground Tiles Layer
                layerManager.append(groundLayer);
                layerManager.append(backLayer);
                //Now add background image at last
                layerManager.append(backgroundSprite);
                break;

            default:
        }
        // Now Increase the loadProgress by 10
        loadProgress += 10;
        System.out.println("LayerManager Size " + this.layerManager.getSize());
    }

    /*
     * Converts the map data into tile layers used for rendering.
     * An index error while scanning stops the creation of the remaining tiles.
     */
    private void createTileLayers()
    {
        // Cells are read as tileMap[row][column] and visited column by column. Each value goes to
        // one of the trap, ground, top, overlay or back layers. continue next_row moves on to the
        // next cell down the same column. Cells that are never set stay 0, which a TiledLayer
        // draws as empty.
        try
        {
            if (level == 1)
            {
                for (int i = 0; i < tileMap[0].length; i++)
                {
                    next_row:
                    for (int j = 0; j < tileMap.length; j++)
                    {
                        if ((tileMap[j][i] == 14) && (tileMap[j - 1][i] == 6)
                            || ((tileMap[j][i] == 14) && (tileMap[j - 1][i] == 9))
                            || ((tileMap[j][i] == 17) && (tileMap[j - 1][i] == 9))
                            || (tileMap[j][i] == 7) || (tileMap[j][i] == 9)||(tileMap[j][i] == 6)
                            || (tileMap[j][i] == 13)
                            || (tileMap[j][i] == 18))
                        {
                            //Death trap tiles go to the trap layer
                            trapLayer.setCell(i, j, tileMap[j][i]);
                        }
                        else
                            //Forcefully cutting the upper level tiles Hole and Roof
                        if ((tileMap[j][i] == 8) || ((tileMap[j][i] == 11) && (tileMap[j][i - 1] == 15)) || (tileMap[j][i] == 16) || ((tileMap[j][i] == 15) && (tileMap[j][i + 1] != 4)) || (tileMap[j][i] == 14) || ((tileMap[j][i] == 4) && (tileMap[j + 1][i] == 14)))
                        {
                            // For 15 and 11, the column is scanned downward from this row, and the
                            // first 10, 14 or 16 found decides the layer. 10 sends the tile to the
                            // overlay, 14 to the top layer (and also the ground layer when the
                            // next cell is 14 or this is the last row), and 16 to the ground
                            // layer.
                            if ((tileMap[j][i] == 15) || (tileMap[j][i] == 11))
                            {
                                // Search downwards until a matching tile is found
                                for (int k = j; ; k++)
                                {
                                    if ((tileMap[k][i] == 10) && (tileMap[k][i] == 14) && (tileMap[k][i] == 16))
                                    {
                                        continue next_row; //Skip the tile
                                    }
                                    else
                                    if (tileMap[k][i] == 10)
                                    {
                                        //Place the tile on the overlay layer
                                        overlayLayer.setCell(i, j, tileMap[j][i]);

                                        continue next_row;
                                    }
                                    else
                                    if (tileMap[k][i] == 14)
                                    {
                                        if (tileMap[j + 1][i] == 14 || j >= tileMap.length - 1)
                                        {
                                            groundLayer.setCell(i, j, tileMap[j][i]);
                                            topLayer.setCell(i, j, tileMap[j][i]);
                                            continue next_row;
                                        }
                                        else
                                        {
                                            topLayer.setCell(i, j, tileMap[j][i]);
                                            continue next_row;
                                        }
                                    }
                                    else
                                    if (tileMap[k][i] == 16)
                                    {
                                        groundLayer.setCell(i, j, tileMap[j][i]);
                                        continue next_row;
                                    }
                                }
                            }
                            // Tiles that need no downward scan go straight to the ground layer.
                            groundLayer.setCell(i, j, tileMap[j][i]);
                        }
                        else //If this tile is needed to be placed on the backLayer
                        {
                            backLayer.setCell(i, j, tileMap[j][i]);
                        }
                    }
                }
                System.out.println("Creating Tile Successfull");
            }
            //Create Level 2 Tiles
            else
            if (level == 2)
            {
                for (int i = 0; i < tileMap[0].length; i++)
                {
                    for (int j = 0; j < tileMap.length; j++)
                    {
                        // Level 2 sorts by tile value alone, except for 12, which also depends on
                        // the cell above it.
                        if ((tileMap[j][i] == 8) || (tileMap[j][i] == 6))
                        {
                            trapLayer.setCell(i, j, tileMap[j][i]);
                        }
                        else
                        if ((tileMap[j][i] == 4) || ((j > 0) && (tileMap[j][i] == 12) && (tileMap[j - 1][i] != 8)) || (tileMap[j][i] == 13) || (tileMap[j][i] == 14))
                        {
                            groundLayer.setCell(i, j, tileMap[j][i]);
                        }
                        else //If this tile is needed to be placed on the backLayer of the level
                        {
                            backLayer.setCell(i, j, tileMap[j][i]);
                        }
                    }
                }
            }
            //Level 3
            else
            if (level == 3)
            {
                for (int i = 0; i < tileMap[0].length; i++)
                {
                    next_row:
                    for (int j = 0; j < tileMap.length; j++)
                    {
                        if ((tileMap[j][i] > 4) && ((tileMap[j][i] != 7) || (tileMap[j + 1][i + 1] != 7))
                            && ((j <= 0) || (tileMap[j][i] != 10) || (tileMap[j - 1][i] != 7))
                            && (tileMap[j][i] != 9)
                            && (tileMap[j][i] != 8)
                            && (tileMap[j][i] != 11)
                            && ((tileMap[j][i] != 11) || (tileMap[j][i - 1] == 12))
                            && ((tileMap[j][i] != 4) || (tileMap[j][i + 1] == 12))
                            && ((tileMap[j][i] != 4) || (tileMap[j][i + 1] == 12)))
                        {
                            // Among the ground candidates, 5 and a 7 standing above a 10 go to the
                            // trap layer instead.
                            if (((tileMap[j][i] == 7) && (tileMap[j + 1][i] == 10) || (tileMap[j][i] == 5)))
                            {
                                trapLayer.setCell(i, j, tileMap[j][i]);
                            }
                            else
                            {
                                groundLayer.setCell(i, j, tileMap[j][i]);
                            }
                        }
                        else
                        //Forcefully cutting the upper level tiles Hole and Roof
                        if ((tileMap[j][i] == 4) || (tileMap[j][i] == 11))
                        {
                            // Search the rows below until a matching tile is found
                            int k = j;
                            do
                            {
                                if ((tileMap[k][i] == 2)
                                    && (tileMap[k][i] == 8)
                                    && (tileMap[k][i] == 10)
                                    && (tileMap[k][i] == 0)
                                    || k >= tileMap.length)
                                {
                                    continue next_row; //Skip the tile
                                }
                                k++;
                                if (tileMap[k][i] == 8)
                                {
                                    //Place the tile on the overlay layer
                                    overlayLayer.setCell(i, j, tileMap[j][i]);

                                    continue next_row;
                                }
                                if (tileMap[k][i] == 10)
                                {
                                    if (tileMap[j + 1][i] == 10 || j >= tileRowLimit - 1)
                                    {
                                        topLayer.setCell(i, j, tileMap[j][i]);
                                        continue next_row;
                                    }
                                    else
                                    {
                                        topLayer.setCell(i, j, tileMap[j][i]);
                                        continue next_row;
                                    }
                                }
                            }
                            while (tileMap[k][i] != 2);
                            overlayLayer.setCell(i, j, tileMap[j][i]);
                            continue next_row;
                        }
                        else
                        //If this tile is needed to be placed on the backLayer
                        {
                            backLayer.setCell(i, j, tileMap[j][i]);
                        }
                    }
                }
                //Level 4 Layer Creator
            }
            else
            if (level == 4)
            {
                // In level 4, values 12 and 10 form the ground layer and every other value goes to
                // the back layer.
                for (int i = 0; i < tileMap[0].length; i++)
                {
                    for (int j = 0; j < tileMap.length; j++)
                    {
                        if ((tileMap[j][i] != 12) && (tileMap[j][i] != 10))
                        {
                            backLayer.setCell(i, j, tileMap[j][i]);
                        }
                        else
                        {
                            groundLayer.setCell(i, j, tileMap[j][i]);
                        }
                    }
                }
                System.out.println("Creating Success");
            }
            loadProgress += 10;
        }
        catch (Exception error)
        {
            System.out.println("Error in the create tiled Current Level = " + level + "  " + error);
        }
    }

    /*
     * Updates a guard fighting the player; damage is taken from the
     * player's health when the guard's attack hits.
     */
    private void guardAttack(Fighter guard, int damage)
    {
        // attackRange is the horizontal distance at which the guard strikes: 80 pixels, or 40 in
        // level 4.
        int attackRange = 80;
        if (level == 4)//Level 4 Critical Attack
        {
            attackRange = 40; //Critical Attack
        }
        //Check if the Guard is near to the player and if it close enough to attack.
        if (distance(guard.getX(), player.getX()) < 100 && player.getY() < guard.getY() + 20 && player.getY() > guard.getY() - 20)
        {
            // This sets the HUD opponent using the same window as the guard loop in run(): within
            // 100 pixels horizontally and 20 vertically.
            player.opponent = guard;
        }

        // updateAI runs every tick before the attack checks, which may then override the action or
        // animation it set.
        guard.updateAI(player);
        // A guard whose action is 14 keeps whatever updateAI set.
        if(guard.getAction() != 14)
        {
            //Check if the player is alive
            if (player.getHealth() >= 0)
            {
                //Check if the player is in the far attack range of the guard
                if ((player.getX() - guard.getX() < 250) && (player.getX() - guard.getX() > 80)
                    && player.getY() < guard.getY() + 20 && player.getY() > guard.getY() - 50)
                {
                    // The far-range test uses signed distances. Only a player 80 to 250 pixels to
                    // the guard's right, and between 50 above and 20 below it, triggers animation
                    // -5; a player on the left falls through to the next checks.
                    guard.setAnimation(-5);
                    return;
                }
                //If the player is in the second attack range
                if (distance(player.getX(), guard.getX()) < 100 && player.getY() < guard.getY() + 20 && player.getY() > guard.getY() - 20)
                {
                    //Check if the player is in the range of guard's knife
                    if (distance(player.getX(), guard.getX()) < attackRange)
                    {
                        //update the guards action to attack
                        guard.setAction(5);
                        //Check if the guard is in the last frame of the sequence
                        if (guard.getFrame() == guard.getFrameSequenceLength() - 1)
                        {
                            // Damage lands only on ticks where the guard shows the last frame of
                            // its sequence, so a swing hurts only at its end.
                            if (guard.canHit(player))
                            {
                                player.setHealth(player.getHealth() - damage);
                            }
                        }
                    }
                    else
                    //Otherwise move the guard towards the player
                    if (distance(player.getX(), guard.getX()) < 100 && distance(player.getX(), guard.getX()) > 30)
                    {
                        // A guard takes action 2 only while the player is to its right and its own
                        // x is below 400. Otherwise it takes action 1.
                        if (guard.getX() < player.getX() && guard.getX() < 400)
                        {
                            //Move towards the player
                            guard.setAction(2);
                        }
                        else
                        {
                            guard.setAction(1);
                        }
                    }
                    return;
                }
            }
            // When the player is outside both ranges, or has negative health, the guard returns to
            // animation 0.
            guard.setAnimation(0);
        }
    }

    /*
     * Calculates the distance between two points.
     *
     * @param pointA coordinate of the first point
     * @param pointB coordinate of the second point
     * @return absolute distance between two points
     */
    private static int distance(int pointA, int pointB)
    {
        int distance;
        // Returns the absolute difference, so argument order does not matter: distance(30, 100)
        // and distance(100, 30) are both 70.
        if (pointA > pointB)
        {
            distance = pointA - pointB;
        }
        else
        {
            distance = pointB - pointA;
        }

        return distance;
    }

    /*
     * Advances progression to the next level and reinitializes its resources.
     */
    private void advanceLevel()
    {
        // Progress and levelComplete are reset before the new level loads.
        loadProgress = 0;
        levelComplete = false;
        // The level is incremented before saving, so the record holds the level being entered and
        // Continue Game restarts at its beginning.
        this.level = this.level + 1;
        textBox = new TextPager(levelHints[level - 1], 200, SCREEN_WIDTH, SCREEN_HEIGHT, arrowImage);
        this.saveSettings();
        try
        {
            setupLevel();
            // setupLevel catches its own exceptions, so gameActive is set even when the setup
            // failed partway.
            gameActive = true;
            System.out.println("SetupGameSuccess");

        }
        catch (Exception error)
        {
            System.out.println("Error in the gogtoLevel() " + error);
        }
    }
}
