package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.MediaException;

/** 
 * Fighter is the actor class used for the player and the enemy fighters.
 * The class manages their actions such as movement, basic artificial intelligence, combat and
 * collisions with objects and geographical features in the gamescreen environment.
 */

public final class Fighter extends Sprite {

    /**
     * Supplies the ground, trap, door, key, knife, potion and guard sprites this fighter collides
     * with, plus the game flags set on death or exit.
     */
    private PrinceCanvas canvas;

    // frame sequences
    private int[] runFrames = { 5, 6, 7, 8, 9, 10, 11, 12 };
    /**
     * Defaults below are used until loadFrameTables replaces them for the fighter's type.
     */
    private int[] crouchFrames = { 2, 2, 3, 3 };
    /**
     * Sequences left null are passed to setFrameSequence as null, which makes the sprite fall back
     * to its image's default frame order.
     */
    private int[] deathFrames = null;
    private int[] hurtFrames = { 13, 13, 13, 14, 14, 14, 0 };
    private int[] idleFrames = { 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1 };
    private int[] exitFrames = { 0, 0, 1, 1, 2, 2, 3, 3, 4, 4 };
    private int[] attackFrames;
    private int[] guardFrames;
    private int[] blockFrames = null;
    private boolean drinking = false;

    /**
     * Holds FACING_RIGHT (-1) or FACING_LEFT (-2), not a transform constant.
     */
    private int facing;
    public static int FACING_RIGHT = -1;
    public static int FACING_LEFT = -2;

    // animation states
    private int animationId;

    /**
     * Counts ticks of the jump-up action; reset to 0 when a jump starts or ends.
     */
    private int stepCount = 0;
    private int[] retreatFrames;
    private int[] swingFrames = null;

    /**
     * Action code driving updateState: 0 idle, 1 left, 2 right, 3 fall, 4 jump up, 5 attack, 9
     * recoil, 10 climb out, 11 stunned, 12 drinking, 13 retreat, 14 death, 15 exit.
     */
    private int action;

    /**
     * Horizontal hop, in pixels, taken when type 3 walks off a ledge; restored to 20 on landing
     * and on each jump.
     */
    private int jumpDistance = 20;

    /**
     * Top-left of the 240x320 view window; replaced by setLevelSize.
     */
    int viewX = 480;
    int viewY = 320;

    private int moveSpeed;

    /**
     * Set only by touching the knife; attacks are accepted only while it is true.
     */
    private boolean armed = false;

    public boolean hasKey = false;

    private boolean attacking = false;

    // fighter type
    public int type;

    public boolean dead = false;

    /**
     * Type defaults in the constructor override this for every type.
     */
    private int health = 60;

    // frames to roll forwards
    private int[] rollFrames = null;

    // frames to climb ledge
    private int[] climbFrames = null;

    // frames for taking damage
    private int[] recoilFrames = null;

    private int[] pickupFrames = { 15 };// frames for picking up an item

    /**
     * Set when a jump lands in the trap layer; cleared by pressing up, by idling without ground or
     * by the climb-out action.
     */
    private boolean stunned = false;

    public Fighter opponent = null;

    // maximum health, used for drawing bars
    private int maxHealth = 0;

    private int levelWidth;
    /**
     * Bounds viewY until setLevelSize supplies the real level height.
     */
    private int levelHeight = 8;
    int leftBound;
    int rightBound;

    // number of times the knife has been pushed
    private int pushCount = 0;
    /** Fighter constructor method,
     * initialises Fighter variables for type of Fighter, parent canvas, frame size of sprite
     * and sets up collision box.
     * @param img - Image used as the sprites sheet.
     * @param frameWidth - Width of a single frame in the sprite sheet.
     * @param frameHeight - Height of a single frame in the sprite sheet.
     * @param canvas - Parent canvas of object, used for collision detection and instancing
     * objects.
     * @param type - Integer representing the type of fighter object, used for collision box
     * and animation sequence size.
     */
    public Fighter(Image img, int frameWidth, int frameHeight, PrinceCanvas canvas, int type) {

        super(img, frameWidth, frameHeight);
        this.type = type;
        this.canvas = canvas;

        // initialize fighter state;
        animationId = 1;
        // Facing is assigned directly here, so the setFacing call below finds it unchanged and
        // returns without touching the transform; the branches below set any transform themselves.
        if (type == 3)
            facing = FACING_RIGHT;
        else
            facing = FACING_LEFT;

        // set fighter type defaults
        setFacing(facing);

        // Each type gets its own collision box, reference pixel, speed, health and starting
        // action; type 3 starts in the fall action so it drops to the floor.
        if (type == 3) {

            setCollisionBox(20, 47, 20, 8);
            defineReferencePixel(22, getHeight());
            moveSpeed = 6;
            maxHealth = 70;
            action = 3;

        } else if (type == 5) {
            setCollisionBox(10, 10, 40, 40);
            defineReferencePixel(getWidth() / 2, getHeight() / 2);
            health = 90;
            maxHealth = 90;
            moveSpeed = 5;
            action = 0;

        } else if (type == 2) {

            setCollisionBox(1, 22, 60, 8);
            defineReferencePixel(getWidth() / 2 - 6, getHeight());
            health = 30;
            maxHealth = 30;
            moveSpeed = 5;
            action = 0;

        } else {

            health = 60;
            maxHealth = 60;
            // The sprite sheet for the remaining types is drawn the other way round, so it is
            // mirrored from the start.
            setTransform(Sprite.TRANS_MIRROR);
            setCollisionBox(15, 30, 30, 22);
            defineReferencePixel(getWidth() / 2 - 6, getHeight());
            moveSpeed = 4;
            action = 0;

        }

        // set reference pixel to center of fighter sprite
        setRefPixelPosition(getWidth() / 2, getHeight() / 2);

    }

    /** Sets the facing of the fighter sprite to be left or right.
     * @param newFacing - Integer representing the direction passed, to be checked
     * with a certain facing.
     */
    public final void setFacing(int newFacing) {

        // if we're already facing this way, return
        if (facing == newFacing)
            return;

        // Type 4 uses the opposite transform mapping to every other type. The transform is chosen
        // from the value of facing before it is overwritten.
        if (type == 4) {

            if (facing == FACING_RIGHT) {
                setTransform(Sprite.TRANS_NONE);
            } else if (facing == FACING_LEFT) {
                setTransform(Sprite.TRANS_MIRROR);

            }
        } else {

            if (facing == FACING_RIGHT) {

                setTransform(Sprite.TRANS_MIRROR);

            } else if (facing == FACING_LEFT) {
                setTransform(Sprite.TRANS_NONE);

            }

        }

        // update facing
        facing = newFacing;
    }

    /** Sets the current animation of the fighter, Idle, run, jump, hit, roll etc.
     * sets up the collision box for some animations aswell.
     * @param newId - Integer representing a certain animation frame sequence.
     */
    public final void setAnimation(int newId) {

        // if we're already playing this animation, return
        if (newId == animationId)
            return;

        // Negative ids select special sequences, 0 idle, 1 run and 11 crouch; an unknown id
        // changes no sequence but is still recorded in animationId.
        switch (newId) {

            case -15:
                // This id animates the door sprite, not this fighter.
                canvas.doorSprite.setFrameSequence(exitFrames);

                break;
            case -14: {

                setFrameSequence(retreatFrames);

                break;
            }

            case -13: {

                setFrameSequence(guardFrames);
                break;
            }

            case -12: {

                setFrameSequence(pickupFrames);
                break;
            }

            case -11: {
                setCollisionBox(20, 47, 20, 8);
                setFrameSequence(attackFrames);

                break;
            }

            case -10: {
                if (type == 3)
                    setCollisionBox(20, 47, 20, 8);
                setFrameSequence(blockFrames);
                break;
            }

            case -9: {

                setFrameSequence(recoilFrames);
                break;
            }

            case -8: {

                setFrameSequence(climbFrames);
                break;
            }

            case -7: {

                if (type == 3)
                    setCollisionBox(20, 47, 20, 8);
                setFrameSequence(rollFrames);
                break;
            }

            case -6: {

                System.out.print("Dead Dead Dead");
                setFrameSequence(deathFrames);
                break;
            }

            case -5: {

                setFrameSequence(swingFrames);
                break;
            }

            case -3: {

                // The hurt pose uses a thin box at the top of the frame, so a jump collides with
                // the trap layer by its upper edge.
                setCollisionBox(15, 0, 15, 6);
                setFrameSequence(hurtFrames);
                setFrame(0);
                break;
            }

            case 0: {

                setFrameSequence(idleFrames);
                break;
            }

            case 1: {

                if (type == 3)
                    setCollisionBox(20, 47, 20, 8);

                else if (type == 2)
                    setCollisionBox(1, 22, 40, 8);

                // Recorded again after the switch; this line has no extra effect.
                animationId = 1;
                setFrameSequence(runFrames);
                break;
            }

            case 11: {

                // Crouch widens the box forward so a crouching strike reaches further.
                if (type == 3)
                    defineCollisionRectangle(29, 0, 20, 35);
                else if (type == 2)
                    defineCollisionRectangle(39, 0, 30, 30);
                setFrameSequence(crouchFrames);
                break;
            }
            }

        // update animation id
        animationId = newId;

    }

    /** Handles the input for each action. Some input used for both the player and the AI.
     * @param keyState - Integer bitmask representing the buttons pressed.
     */
    public final void handleInput(int keyState) {

        // Handles level finishing.
        if (action == 15) {

            // The exit action plays the door animation with this fighter hidden and ends the level
            // on the door's last frame.
            canvas.doorSprite.nextFrame();
            this.setVisible(false);

            if (canvas.doorSprite.getFrame() == canvas.doorSprite
                    .getFrameSequenceLength() - 1) {

                canvas.gameActive = false;
                canvas.levelComplete = true;

            }
        }

        // Handles death
        if (health <= 0) {

            // Death setup runs only once: the action switches to 14 and the death sound starts a
            // single time.
            if (action != 14) {

                action = 14;
                updateState(facing, this.animationId);

                try {
                    PrinceCanvas.musicPlayers[2].start();

                } catch (MediaException ex) {
                    System.out.println("Exception in sword sound" + ex);
                }

            }

            nextFrame();
            if (getFrame() == getFrameSequenceLength() - 1
                    && action == 14) {
                // Rewinding to the second-to-last frame keeps the body near its final pose instead
                // of wrapping to frame 0; since the next tick lands on the last frame again, this
                // block and saveSettings run repeatedly.
                setFrame(getFrameSequenceLength() - 2);
                if (type == 3) {
                    canvas.gameActive = false;
                    dead = true;
                    canvas.playerDead = true;
                    canvas.saveSettings();
                } else {

                    dead = true;

                }

            }

        }

        // Handles the combat animation timing, otherwise progress
        // to the next action start regardless.
        else if (action != 15) {

            // While running with a direction held, the run cycle simply advances.
            if ((action == 2 && keyState != 0)
                    || (action == 1
                            && keyState != 0 && action != 0))
                nextFrame();

            else if (getFrame() == getFrameSequenceLength() - 3
                    && (!(action == 10)
                            && !(action == 4)
                            && !(action == 11)
                            && !(action == 3)
                            && !(action == 7)
                            && !(action == 14))) {

                // Drinking blocks movement input, so it must be cleared when the drink animation
                // ends.
                if (drinking == true) {
                    drinking = false;
                }
             
                action = 0;
                setFrame(0);
                updateState(facing, this.animationId);

            }

            else if (getFrame() == getFrameSequenceLength() - 1
                    && !(action == 11)
                    && !(action == 10)
                    && !(action == 14)
                    && !(action == 4)
                    && !(action == 3)) {

                attacking = false;
                action = 0;

            }

            // Handles going back to falling near the end of action 10
            else if ((action == 10)
                    && (getFrame() == getFrameSequenceLength() - 3)) {

                action = 3;
                updateState(facing, this.animationId);

            }

            // Handles the animation of death
            else if (getFrame() == getFrameSequenceLength() - 1
                    && action == 14) {   // if dead go on

                setFrame(getFrameSequenceLength() - 2);
                if (type == 3) {

                    canvas.gameActive = false;

                    dead = true;

                    canvas.playerDead = true;

                    canvas.saveSettings();

                } else {

                    dead = true;

                }

            } else {
                nextFrame();
            }

            // move right
            if ((keyState & GameCanvas.RIGHT_PRESSED) != 0) {

                // While drinking, falling or climbing out, horizontal input cannot start a run;
                // during a fall it only steers the fall sprite.
                if ((drinking || action == 3
                        || action == 10)) {

                    if (action != 10) {

                        action = 3;
                        updateState(FACING_RIGHT, -3);

                    }
                } else {

                    // The first press in a new direction only turns the fighter; running starts on
                    // the next press.
                    if ((facing == FACING_RIGHT && !(action == 10))) {

                        action = 2;
                        updateState(FACING_RIGHT, 1);

                    } else

                    setFacing(FACING_RIGHT);
                }
            }
            // move left
            else if ((keyState & GameCanvas.LEFT_PRESSED) != 0) {

                if (!drinking) {
                    if (action == 3
                            || action == 10) {
                        if (action != 10) {

                            action = 3;
                            updateState(FACING_LEFT, -3);

                        }
                    } else {

                        if (facing == FACING_LEFT && !(action == 10)) {

                            action = 1;
                            updateState(FACING_LEFT, 1);

                        } else

                        setFacing(FACING_LEFT);
                    }
                }
            } 
            else if ((keyState & GameCanvas.UP_PRESSED) != 0) {
                // Up while stunned climbs out of the trap; otherwise a jump starts only from idle.
                if (stunned) {
                    stunned = false;
                    action = 10;
                } else {
                    if (action == 0) {
                        action = 4;
                        jumpDistance = 20;
                        stepCount = 0;
                    }
                }
            }
            else if ((keyState & GameCanvas.DOWN_PRESSED) != 0) {

                // Down crouches from idle or running; while stunned or jumping it forces a fall
                // instead, moving 10 px down and returning before anything else is updated.
                if (!stunned && action != 4) {
                    if (action == 0 || action == 1
                            || action == 2) {

                        action = 13;

                    }
                } else {
                    action = 3;
                }
                // falling
                if (action == 3) {
                    moveBy(0, 10, 0);
                    return;

                }

            }

            else if (canvas.lastKey == -5) {
                // The attack needs the knife; lastKey is cleared so one key press gives one
                // attack.
                if (armed == true) {
                    action = 5;
                    updateState(facing, 11);
                    canvas.lastKey = 0;

                    try {
                        PrinceCanvas.musicPlayers[1].start();

                    } catch (MediaException ex) {
                        System.out.println("Exception in sword sound" + ex);
                    }
                }
            } else {
                if (checkCollision(3)) {

                    // On level 4 the knife is picked up only once it has been pushed twice;
                    // elsewhere the first touch picks it up.
                    if (canvas.level == 4 && pushCount == 2) {
                        canvas.knifeSprite.setVisible(false);
                        action = 9;

                    } else {
                        if (canvas.level != 4) {
                            canvas.knifeSprite.setVisible(false);
                            action = 9;

                        }

                    }

                }

                updateState(facing, this.animationId);
            }

        }
    }

    /** Updates the current facing, animation in combination with the actions
     * performed associated with each one.
     * @param newFacing - An Integer representing the new facing.
     * @param newAnimation - An Integer representing the new animation frame sequence,
     * either running, idling or hurting etc.
     */
    private void updateState(int newFacing, int newAnimation) {

        // Facing and animation are applied before the action switch, so each case may override the
        // animation just set.
        setFacing(newFacing);
        setAnimation(newAnimation);

        switch (action) {
            // idle
            case 0: {

                // Idle is kept only while the floor lies within 10 px below; otherwise the fighter
                // starts falling and loses its stun.
                if (checkCollision(1)) {
                    setAnimation(0);
                    return;

                } else {

                    action = 3;
                    // falling
                    stunned = false;
                
                }
                break;
            }
            // move left
            case 1: {

                // Sets in motion run animation
                setFacing(FACING_LEFT);
                setAnimation(1);

                // Player
                if (checkCollision(1)) {

                    // Type 1 stops when it touches the first guard.
                    if (type == 1 && !checkCollision(4)) {
                        moveBy(-moveSpeed, 0, 0);
                        return;
                    } else if (!(action == 3)) {
                        moveBy(-moveSpeed, 0, 0);
                        return;

                    }
                }

                else {
                   
                    // Walking off a ledge: type 3 hops jumpDistance sideways before falling, so it
                    // clears the edge.
                    if (type == 3) {
                        moveBy(-jumpDistance, 0, 0);                       
                        action = 3;
                        return;

                    }


                    action = 3;

                    setAnimation(-10);

                }
                break;
            }

            // move right
            case 2: {

                // sets in motion run animation
                setFacing(FACING_RIGHT);
                setAnimation(1);

                if (checkCollision(1)) {
                    if (type == 1 && !checkCollision(4)) {
                        moveBy(moveSpeed, 0, 0);
                        return;

                    } else if (!(action == 3)) {
                        moveBy(moveSpeed, 0, 0);
                        return;
                    }
                } else {
                    if (type == 3) {
                        moveBy(jumpDistance, 0, 0);
                        action = 3;
                        return;

                    }

                    action = 3;
                    setAnimation(-10);

                }

                break;

            }

            // fall
            case 3: {
                
                // Falling below twice the screen height plus 30 px kills the player, whichever
                // fighter is being updated.
                if (canvas.player.getY() > 2 * PrinceCanvas.SCREEN_HEIGHT + 30) {
                    System.out.println("prince dead");
                    canvas.player.health = 0;
                    action = 14;
                    updateState(facing, this.animationId);
                    
                    try {
                        PrinceCanvas.musicPlayers[2].start();
                        return;

                    } catch (MediaException ex) {
                        System.out.println("Exception in sword sound" + ex);
                        return;
                    }

                }

                setAnimation(-10);
                // Falls 10 px per tick until floor is found within 10 px below, then lands in
                // idle.
                if (!checkCollision(1)) {

                    moveBy(0, 10, 0);
                    return;

                } else {
                    jumpDistance = 20;
                    action = 0;
                    return;
                }
            }
            // jump up
            case 4: {
                
                setAnimation(-3);
                // Landing in the trap layer stuns the fighter on frame 5 and stops the jump.
                if (canvas.trapLayer != null && this.collidesWith(canvas.trapLayer, true) && !stunned) {
                    setFrame(5);
                    stunned = true;
                    action = 11;
                }

                if (stunned) {
                    break;
                }

                // Jump timing: ticks 0-2 and 4 rise 9 px, tick 3 rises 9 px and drifts 6 px toward
                // the facing, tick 5 turns into a fall; total rise 45 px.
                if (stepCount == 3) {
                    if (facing == FACING_LEFT) {
                        moveBy(-6, -9, 0);
                    } else {
                        moveBy(+6, -9, 0);
                    }

                } else if (stepCount == 5) {
                    stepCount = 0;
                    action = 3;
                } else {

                    moveBy(0, -9, 0);
                }

                stepCount++;
                break;
            }
            // attack
            case 5: {

                setAnimation(11);
                if (type == 3) {
                    // Damage is dealt on every tick of the attack action while canHit holds: 1 to
                    // type 5, 5 to type 2, 2 to others.
                    if (opponent != null && !opponent.dead && opponent.canHit(this)) {

                        if (opponent.type == 5) {
                            opponent.health -= 1;
                             
                        } else if (opponent.type == 2) {
                            opponent.health -= 5;
                             
                        } else {
                            opponent.health -= 2;
                       

                        }
                    }
                }

                break;
            }

            case 6: {
                setAnimation(-5);

                break;
            }
            case 7: {
                setAnimation(-7);

                break;
            }
            case 8: {
                setAnimation(-8);

                break;
            }
            case 9: {
                setAnimation(-9);

                break;
            }
            // Climb out: rises 8 px and shifts 3 px per tick, except frames 4-5 which only shift
            // sideways; it ends in idle on the last frame.
            case 10: {

                stunned = false;

                setAnimation(-11);

                // at the end of the animation return back to normal
                if (getFrame() == getFrameSequenceLength() - 1) {

                    action = 0;
                }

                else if (getFrame() <= 5 && getFrame() >= 4) {
                    if (facing == FACING_LEFT) {
                        moveBy(-3, 0, 1);
                    } else {

                        moveBy(3, 0, 1);

                    }
                } else {

                    if (facing == FACING_LEFT) {
                        moveBy(-3, -8, 1);
                    } else {

                        moveBy(3, -8, 1);
                    }

                }

                break;
            }
            case 11: {
                setAnimation(-12);

                break;
            }
            case 12: {
                setAnimation(-13);

                break;
            }
            case 13: {
                setAnimation(-14);

                // Retreat moves 10 px per tick in the facing direction.
                if (facing == FACING_LEFT) {
                    moveBy(-10, 0, 0);
                } else {

                    moveBy(10, 0, 0);

                }

                break;
            }

            // death
            case 14: {
                System.out.println("in dead state");

                setAnimation(-6);

                // Non-player fighters are flagged dead as soon as the death state starts.
                if (type != 3) {
                    dead = true;
                    canvas.saveSettings();
                }

                if (getFrame() == getFrameSequenceLength() - 1) {
                    System.out.println("oh shit he is Dead");
                    setFrame(getFrameSequenceLength() - 2);
                    if (type == 3) {
                        canvas.gameActive = false;
                        dead = true;
                        canvas.playerDead = true;
                        canvas.saveSettings();
                    } else {

                        dead = true;

                    }
                }

                break;

            }
            // exit the level
            case 15: {

                setAnimation(-15);
               
                break;

            }

        }
    }

    /** Moves the Fighter sprite either by checking collision with the floor, 
     * moving with the moveSpeed of the fighter or some other value.
     * @param x - The horizontal distance to move the sprite
     * @param y - The vertical distance to move the sprite.
     * @param check - A value used to determine if we are checking collision or normal movement.
     */
    private void moveBy(int x, int y, int check) {

        // Mode 0 is blocked while the fighter overlaps the ground layer and scrolls the view with
        // the fighter; mode 1 moves unconditionally.
        switch (check) {

            // move only when not colliding, scrolling the view within the level
            case 0: {

                if (!checkCollision(0)) {

                    // move the sprite
                    move(x, y);

                    // The view scrolls only while it stays inside the level width.
                    if (viewX + x < levelWidth && viewX + x > 0) {
                        // scroll the screens right side
                        if (x > 0) {

                            // getX() already includes this move, so the test looks one step ahead:
                            // at viewX 480 moving from 575 by 6, 581 + 6 - 480 = 107 > 100, so
                            // viewX becomes 486.
                            if (this.getX() + x - viewX > 100) {

                                viewX += x;
                            }
                        }
                        // scroll the screens left side
                        if (x < 0) {

                            if (this.getX() + x - viewX < 100) {

                                viewX += x;

                            }
                        }

                    }
                    // viewY follows the vertical move only between -30 and the level height.
                    if (viewY + y < levelHeight && viewY + y > -30) {
                        viewY += y;
                    }

                }

                break;
            }

            // just move without checking anything

            case 1: {

                move(x, y);
                // This mode scrolls the view with every move, within the level size.
                if (viewX + x < levelWidth && viewX + x > 0) {
                    viewX += x;

                }
                if (viewY + y < levelHeight && viewY + y > -30) {
                    viewY += y;
                }
                break;
            }

        }
    }

    public final void resetPushes() {
        pushCount = 0;
    }

    /**
     * Direction codes: 0 overlap with ground, 1 floor within 10 px below, 3 knife contact, 4 first
     * guard contact. Each call runs a garbage collection first.
     */
    private boolean checkCollision(int direction) {
        System.gc();

        switch (direction) {

            // check horizontal collision
            case 0: {

                if (this.collidesWith(canvas.groundLayer, false)) {

                    return true;
                }
                break;
            }

            // check for vertical collisions
            case 1: {

                // increase position to check if will hit floor
                move(0, 10);

                // check and undo temp move
                if (this.collidesWith(canvas.groundLayer, false)) {

                    // The probe move is undone on both paths, so the position is unchanged after
                    // the call.
                    move(0, -10);
                    return true;
                }

                // undo temp move
                move(0, -10);
                break;
            }
            // check for the knife
            case 3: {

                if (canvas.knifeSprite != null
                        && this.collidesWith(canvas.knifeSprite, true)) {

                    // On level 4 each touch before the third pushes the knife 80 px right and
                    // counts a push; the touch after two pushes picks it up.
                    if (canvas.level == 4 && pushCount == 2) {
                        armed = true;
                        return true;

                    } else if (canvas.level == 4 && pushCount != 2) {
                        canvas.knifeSprite.setPosition(canvas.knifeSprite.getX() + 80,
                                canvas.knifeSprite.getY());

                        pushCount += 1;
                        break;
                    } else {
                        System.out.println("aooch ah");
                        armed = true;
                        return true;

                    }

                }

                break;

            }
            // check for the first guard
            case 4: {

                // With no guards, contact with the first guard is reported as false.
                if (0 < canvas.guards.length) {

                    if (this.collidesWith(canvas.guards[0], false))
                        return true;
                    return false;

                }

                break;
            }
        }

        return false;
    }

    /** Loads the frame sequence for each fighter sprite, which consists of the
     * animation sequence and the collision box size.
     */
    public final void loadFrameTables() {

        // Must run after construction; it replaces the default sequences for the fighter's type
        // and then starts the idle sequence. Types without a case keep the defaults.
        switch (type) {
            case 1: {
                idleFrames = new int[] {
                        0, 0, 0, 1, 1, 1
                };
                crouchFrames = new int[] {
                        9, 9, 9, 10, 10, 10, 11, 11
                };

                swingFrames = new int[] {
                        1, 1
                };
                deathFrames = new int[] {
                        11, 11, 12, 12, 13, 13
                };
                runFrames = new int[] {
                        3, 4, 5, 6, 7
                };

                break;
            }

            case 2: {
                idleFrames = new int[] {
                        0, 0, 0, 1, 1, 1
                };
                crouchFrames = new int[] {
                        8, 8, 9, 9, 10, 10, 11, 11, 12, 12
                };
                swingFrames = new int[] {
                        2, 2
                };
                deathFrames = new int[] {
                        14, 13, 13, 14, 14
                };
                blockFrames = new int[] {
                        1, 1, 1
                };

                runFrames = new int[] {
                        1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6
                };
                break;
            }

            case 3: {
                // The player starts each load without the knife.
                armed = false;
                runFrames = new int[] {
                        2, 3, 4, 5
                };
                crouchFrames = new int[] {
                        27, 29, 29, 30, 30, 31, 31
                };
                deathFrames = new int[] {
                        34, 34, 35, 35, 35, 36, 36, 36, 36, 37, 37, 37
                };

                // hurt frames
                hurtFrames = new int[] {
                        13, 13, 14, 15, 15, 15
                };

                idleFrames = new int[] {
                        0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1
                };

                swingFrames = new int[] {
                        32, 32, 32, 32, 32, 32, 32, 33, 33, 33, 33, 33, 33, 33
                };

                rollFrames = new int[] {
                        26, 26, 26, 26, 26, 25, 25, 25, 25, 25, 25, 0, 0, 1, 1
                };

                climbFrames = new int[] {
                        25, 25, 25, 25, 25, 26, 26, 26, 26, 26
                };

                recoilFrames = new int[] {
                        23, 23, 23, 23, 24, 24, 24, 24, 24, 24, 26, 26, 25, 25
                };

                blockFrames = new int[] {
                        13, 13, 13, 12, 12, 12
                };

                attackFrames = new int[] {
                        15, 16, 16, 17, 17, 18, 18, 18, 16, 16, 0, 0
                };

                guardFrames = new int[] {
                        23, 23, 22, 22, 21, 21, 20, 20, 20, 20, 20, 20, 20, 20,
                        20, 20, 20
                };

                retreatFrames = new int[] {
                        9, 9, 10, 10, 11, 11, 11, 11, 11, 11, 11, 12, 12
                };
                break;
            }

            case 4: {
                idleFrames = new int[] {
                        1, 1, 2, 2
                };
                crouchFrames = new int[] {
                        10, 10, 7, 7, 8, 8, 9, 9
                };
                swingFrames = new int[] {
                        11, 11, 11, 11, 12, 12, 12, 12, 12
                };
                deathFrames = new int[] {
                        12, 13, 13, 14, 14, 15, 15, 16, 16
                };
                runFrames = new int[] {
                        0, 1, 2, 2, 3, 3, 4, 4, 5, 5
                };

                break;
            }

            case 5: {
                idleFrames = new int[] {
                        0, 0, 0, 1, 1, 1
                };

                crouchFrames = new int[] {
                        11, 11, 11, 11, 12, 12, 12, 12, 13, 13, 13, 13, 14, 14,
                        14, 14
                };
                swingFrames = new int[] {
                        2
                };
                deathFrames = new int[] {
                        16, 16, 16, 16, 16, 16, 17, 17, 17, 17, 18, 18, 18, 18,
                        18
                };
                runFrames = new int[] {
                        5, 5, 6, 6, 7, 7, 8, 8, 9, 9, 10, 10
                };
                break;
            }
        }
        setFrameSequence(idleFrames);
        System.gc();
    }

    /**
     * Decides whether this fighter's current frame reaches f: the player strikes only on frames
     * 3-4, type 2 only on frames 4-5, type 5 on any frame.
     */
    public final boolean canHit(Fighter f) {
        if (type == 3) {// Player, only on frames 3 and 4
            if (getFrame() > 2 && getFrame() < 5) {
                if (collidesWith(f, false))
                    return true;
                return false;

            }
        } else if (type == 1) {
            // Types 1 and 4 test against a full-frame box on the target, then set the target's box
            // back to the player's standing box, 20,47,20,8.
            f.setCollisionBox(0, 0, 49, 63);
            if (collidesWith(f, false)) {
                f.setCollisionBox(20, 47, 20, 8);
                return true;
            } else
                f.setCollisionBox(20, 47, 20, 8);

        } else if (type == 4) {

            f.setCollisionBox(0, 0, 49, 63);

            if (collidesWith(f, false)) {

                f.setCollisionBox(20, 47, 20, 8);
                return true;

            } else
                f.setCollisionBox(20, 47, 20, 8);

        } else if (type == 2) {

            if (getFrame() > 3 && getFrame() < 6) {
                if (collidesWith(f, false))
                    return true;

            }

        } else if (type == 5) {
            System.out.println("attack");
            if (collidesWith(f, false)) {
                System.out.println("attack success");
                return true;

            }

        }
        return false;

    }

    final int getHealth() {
        return health;
    }

    final int getMaxHealth() {
        return maxHealth;
    }

    final void setHealth(int h) {
        health = h;
    }

    /**
     * Advances normally until death; once health reaches 0 the fighter is flagged dead at once and
     * switched to the death animation.
     */
    public final void tickDeath() {
        if (action != 14) {
            nextFrame();
            updateState(facing, this.animationId);
        }

        if (health <= 0) {
            dead = true;

            if (action != 14) {
                action = 14;

                setAnimation(-6);

            }

        }

    }

    /** Updates the current facing, animation for the AI
     * @param target - The fighter the AI character turns towards.
     */
    public final void updateAI(Fighter target) {

        // AI fighters advance one frame per call; when dead they hold the second-to-last frame of
        // the death sequence.
        nextFrame();

        if (health <= 0) {
            if (action != 14) {

                action = 14;

                dead = true;

                setAnimation(-6);

            } else {
                if (getFrame() == getFrameSequenceLength() - 1) {
                    setFrame(getFrameSequenceLength() - 2);

                }
            }

        } else {

            if (action == 1 || action == 2) {
                updateState(facing, this.animationId);
                setAnimation(1);

            } else if (action == 5) {
                updateState(facing, this.animationId);

            }

        }

        // Faces the target by comparing sprite centres; a dead fighter always turns left.
        if (getX() + getWidth() / 2 < target.getX() + target.getWidth() / 2
                && !dead) {
            setFacing(FACING_RIGHT);
        } else
            setFacing(FACING_LEFT);

    }

    /** Sets the boundaries of each level, so Prince does not go off screen and
     * scrolls the screen properly as possible to the user.
     */
    final void setLevelSize(int levelStartX, int width, int height) {
        // The view starts 50 px above the level bottom; the window is 240x320.
        viewX = levelStartX;
        viewY = height - 50;
        levelWidth = width;
        levelHeight = height;

        System.out.println("----Width " + width);
        System.out.println("----Height " + height);
        canvas.layerManager.setViewWindow(viewX, viewY, 240, 320);
    }

    final void setAction(int i) {
        action = i;
    }

    final int getAction() {
        return action;
    }

    /** Checks collision of the door, the key and the potion items, setting them as
     * picked up.
     */
    final void checkItems() {

        // The items are checked against the whole frame (playerFrameWidth by playerFrameHeight);
        // the standing box is set again after the checks.
        System.out.println("checking item collision");

        defineCollisionRectangle(0, 0, canvas.playerFrameWidth, canvas.playerFrameHeight);

        // The door ends the level only once the key has been collected.
        if (collidesWith(canvas.doorSprite, false) && hasKey) {

            action = 15;

        } else if (collidesWith(canvas.keySprite, false)) {
            canvas.keySprite.setVisible(false);
            hasKey = true;

        } else if (canvas.healthSprite.isVisible()
                && collidesWith(canvas.healthSprite, true)) {
            System.out.println("Drank health drink");

            drinking = true;
            action = 12;

            canvas.healthSprite.setVisible(false);
            updateState(facing, this.animationId);

            // Health drink adds 20 capped at maxHealth: at 60 it gives 70, at 50 it gives 70.
            if (maxHealth - health < 20) {
                health = maxHealth;
            } else
                health += 20;

        }

        // Poison is checked after the chain above, whatever was picked up, and regardless of
        // visibility.
        for (int i = 0; i < canvas.poisonSprites.length; i++) {
            if (collidesWith(canvas.poisonSprites[i], false)) {
                System.out.println("Drank poison");

                drinking = true;
                action = 12;
                canvas.poisonSprites[i].setVisible(false);
                updateState(facing, this.animationId);

                // Poison takes 20 health, down to no less than 0: at 58 it leaves 38, at 15 it
                // leaves 0.
                if (health < 20) {
                    health = 0;
                } else
                    health -= 20;

            }

        }
        setCollisionBox(20, 47, 20, 8);

    }

    final boolean isArmed() {
        if (armed) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Places the fighter midway between the bounds: start 100 and end 300 give x 200.
     */
    final void setBounds(int start, int end, int y) {
        leftBound = start;
        rightBound = end;

        setPosition(start + (end - start) / 2, y);
        setFacing(FACING_RIGHT);

    }

    /**
     * Arguments map in order to x, y, width and height of the collision rectangle.
     */
    private void setCollisionBox(int x, int y, int width, int height) {
        defineCollisionRectangle(x, y, width, height);
    }
}
