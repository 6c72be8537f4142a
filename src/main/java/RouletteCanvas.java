/*
 * Runs a roulette-style wheel game on one full-screen canvas. The player bets on numbers, odd/even
 * and colours with a chip stake, watches a wheel of 32 cabins spin to a random stop, and then sees
 * the payout. paint works as a per-frame state machine keyed on roundsPlayed, stage, bet_type and
 * chipPopup, and it advances counters such as timer, stage_Limit and shift each time it runs.
 * keyPressed only changes those shared fields. placeBet records a bet and debits its stake, and
 * paint later calls payBets once per frame to settle each recorded bet after the wheel stops.
 * resetGame clears the round, and goToNextScreen hands control to the midlet's score screens.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Every piece of game state is a plain field here, written by keyPressed and placeBet and read and
 * advanced by paint; the int and byte flags below make up the state machine.
 */
public final class RouletteCanvas extends FullCanvas {

    /**
     * Owning midlet; supplies rotatePlayer for the spin sound, the display, the menu canvas and
     * the name entry form.
     */
    Wheelette_N60 midlet;
    int width;
    int height;
    /**
     * Set and cleared by the pound key only during the spin; while true, paint shows the pause
     * banner instead of the wheel.
     */
    boolean paused = false;
    boolean introSoundOn = true;
    /**
     * Copy of balance taken just before goToNextScreen, which compares it with the stored high
     * scores.
     */
    int savedBalance = 0;
    int screenState = 0;
    int gameStarted = 0;
    int gameX;
    int gameY;
    int standX;
    int standY;
    int ticketX;
    int ticketY;
    int wheelX;
    int wheelY;
    int darkwheelX;
    int darkwheelY;
    int magni_X;
    int magni_Y;
    /**
     * 0 while the wheel turns, 1 once it has stopped; resetGame puts it back to 0.
     */
    int gamestages;
    /**
     * Frames counted since the wheel stopped; drives the magnifier animation and, at 50, the
     * balance sheet.
     */
    int stoppedFrames;
    /**
     * Incremented by bet-again and by the star key on the result sheet; at 4, paint shows only the
     * trial end screen.
     */
    int roundsPlayed;
    /**
     * Toggles between 0 and 1 on the same tiered cadence as the wheel, picking one of two ticket
     * and wheel image sets.
     */
    int Rect;
    /**
     * Random frame count from 100 to 199, chosen on the first spin frame; the wheel stops once
     * stage_Limit reaches bullseye plus 300.
     */
    int bullseye;
    // Placed bets: [n][0] is the bet code, [n][1] the stake
    int[][] bets = new int[30][30];
    /**
     * Rows still to be settled after the spin; payBets decrements it before reading a row, so rows
     * are paid from the last one down.
     */
    int betpayout;
    /**
     * Index of the next free row in bets, which is also the count of accepted bets.
     */
    int bet;
    /**
     * Winning cabin number, 1-32, derived from shift once the wheel has stopped.
     */
    int res;
    int balance;
    /**
     * Sums of the returns of all winning number bets; the two fields after it do the same for
     * odd/even and colour.
     */
    int numberWin;
    int oddEvenWin;
    int colorWin;
    /**
     * Per-call guards in payBets so that each settled row adds its return to the win totals once.
     */
    int numberWinSet;
    int oddEvenWinSet;
    int colorWinSet;
    /**
     * 0 for the betting screens, 1 for the spin and result; KEY5 on the summary sets 1, and
     * resetGame sets 0.
     */
    int stage;
    int arrowX;
    int arrowY;
    int placeBetX;
    int placeBetY;
    int boardX;
    int boardY;
    /**
     * Current option in the active bet mode: wheel offset 1-32 for numbers, 1-2 for even/odd, 1-4
     * for green/red/blue/black.
     */
    int men;
    /**
     * Highlighted chip in the stake popup, 0-4, mapped by paint to a stake of 1, 5, 10, 25 or 50.
     */
    int chipIndex;
    int stake;
    /**
     * 1 while the chip popup is open; the arrow keys then move chipIndex instead of the selection.
     */
    byte chipPopup;
    /**
     * Set when a bet is placed; the next betting frame puts men back to 1 and clears it.
     */
    byte selectionPending;
    /**
     * 0 instructions, 1 number, 2 odd/even, 3 colour, 4 summary before the spin.
     */
    byte bet_type;
    /**
     * Set by placeBet when a stake would push balance below zero; paint shows a popup and clears
     * it after 31 frames.
     */
    byte insufficientFunds;
    /**
     * 1 between placing a bet and closing the chip popup; blocks a second placement from the same
     * popup.
     */
    byte betPlaced;
    /**
     * Set when pound is pressed with money but no bet; paint shows a popup and clears it after 31
     * frames.
     */
    byte noBetWarning;
    /**
     * 1 once the balance sheet is drawn; pound then starts a new round, and star leaves for the
     * score screens.
     */
    int result_flag;
    /**
     * Frame counter shared by both warning popups; each popup shows while it is at most 30.
     */
    int warningTimer;
    /**
     * Cycles 0-5; frames 0-2 draw arrows at rest and frames 3-5 draw them 5 pixels outward, which
     * gives the bounce.
     */
    int bounceFrame;
    byte flashOn;
    /**
     * Counts highlight blinks, advanced only on frames where timer is a multiple of 3.
     */
    int flash;
    /**
     * Potential return of the bet just placed, shown in the chip popup; 0 when the bet was
     * refused.
     */
    int returnAmount;
    int totalReturn;
    /**
     * Sum of the stakes, computed once per round on the summary screen and guarded by
     * totalBetCounted.
     */
    int totalBet;
    int totalBetCounted;
    int balanceSheetX;
    int balanceSheetY;
    int text_margin;
    int text_Y;
    /**
     * 1 after bet-again, so the balance setup on the next round keeps the current balance instead
     * of the start balance.
     */
    byte keepBalance = 0;
    /**
     * Set on leaving the instructions; runs a one-time blink across the three selection areas.
     */
    byte introFlash;
    /**
     * Screen x of 64 points around the wheel, listed twice so that pathIndex plus shift can run
     * past 63 without a modulo.
     */
    int[] cabinX = {//x index
        37, 29, 28, 22, 18, 14, 12, 8, 8, 6, 8, 7, 9, 11, 11, 14, 20, 24, 27, 32, 39, 45, 50, 56, 64, 71, 77, 84, 93, 100, 105, 112, 118, 124, 129, 133, 139, 142, 144, 146, 148, 148, 149, 148, 149, 146, 143, 139, 137, 131, 129, 122, 117, 109, 106, 98, 91, 82, 78, 69, 62, 54, 50, 42, 37, 29, 28, 22, 18, 14, 12, 8, 8, 6, 8, 7, 9, 11, 11, 14, 20, 24, 27, 32, 39, 45, 50, 56, 64, 71, 77, 84, 93, 100, 105, 112, 118, 124, 129, 133, 139, 142, 144, 146, 148, 148, 149, 148, 149, 146, 143, 139, 137, 131, 129, 122, 117, 109, 106, 98, 91, 82, 78, 69, 62, 54, 50, 42
    };
    /**
     * Screen y of the same 64 points, in the same doubled order as cabinX.
     */
    int[] cabinY = {//y index
        21, 25, 32, 37, 42, 48, 53, 60, 69, 76, 82, 89, 97, 104, 109, 116, 122, 127, 131, 135, 140, 143, 146, 148, 151, 151, 151, 149, 150, 147, 145, 141, 137, 132, 131, 124, 117, 109, 109, 100, 92, 83, 81, 72, 64, 56, 52, 44, 38, 31, 30, 23, 19, 14, 15, 11, 11, 9, 9, 9, 10, 12, 13, 16, 21, 25, 32, 37, 42, 48, 53, 60, 69, 76, 82, 89, 97, 104, 109, 116, 122, 127, 131, 135, 140, 143, 146, 148, 151, 151, 151, 149, 150, 147, 145, 141, 137, 132, 131, 124, 117, 109, 109, 100, 92, 83, 81, 72, 64, 56, 52, 44, 38, 31, 30, 23, 19, 14, 15, 11, 11, 9, 9, 9, 10, 12, 13, 16
    };
    /**
     * Screen x of 16 label slots on the betting wheel; the drawing loops use only slots 2-15.
     */
    int[] numx = {//x index
        8, 5, 20, 26, 35, 46, 58, 72, 87, 102, 114, 127, 138, 147, 155, 157
    };
    /**
     * Screen y of the same label slots; slot 8 is the one read when a number bet is placed.
     */
    int[] numy = {//y index
        24, 35, 53, 65, 78, 87, 93, 97, 97, 96, 91, 85, 76, 65, 51, 36
    };
    Image background;
    Image border1;
    Image border2;
    Image stand;
    Image ticket1;
    Image ticket2;
    Image img_b;
    Image img_w;
    Image wheel1;
    Image wheel2;
    /**
     * Image arrays are filled from index 1, so index 0 stays null; rotate_count, chipIndex-based
     * draws and men pick from 1 upward.
     */
    Image[] imgRed = new Image[6];
    Image[] imgBlue = new Image[6];
    Image[] imgGreen = new Image[6];
    Image[] imgBlack = new Image[6];
    Image[] imgbet = new Image[6];
    Image[] imgwhl = new Image[3];
    Image[] imgbetnum = new Image[3];
    Image[] imgarrow = new Image[3];
    Image[] imgcolor = new Image[5];
    Image[] imgmagni = new Image[5];
    Image whel;
    Image placebet;
    Image bettingbg;
    Image bettingpanel;
    Image aroR;
    Image aroL;
    Image arrL;
    Image arrR;
    Image select5;
    Image select3;
    Image select2;
    Image select4;
    Image bal_sheet;
    Image save_bet;
    Image betAgain;
    Image popup;
    Image joy;
    /**
     * Frames since the spin started; it picks the speed tier and ends the spin at bullseye plus
     * 300.
     */
    int stage_Limit;
    /**
     * Spin frame counter whose divisibility by 2, 3, 5, 6, 8 or 10 decides whether the wheel moves
     * on a given frame.
     */
    int spinTimer;
    /**
     * Rotation offset into the cabin path, 0-63, advanced one point per moving frame.
     */
    int shift;
    /**
     * Cabin sprite frame 1-4, chosen from shift so the cabins look tilted differently around the
     * ring.
     */
    int rotate_count;
    /**
     * Frames since the last resetGame; drives the blinking and triggers the balance setup on frame
     * 1.
     */
    int timer;
    Random rnd;

    /**
     * Fixes the layout positions, then loads every image inside one try block. If any resource
     * fails, loading stops at that point, every later image field stays null and only a message is
     * printed.
     */
    RouletteCanvas(Wheelette_N60 midlet) {
        this.midlet = midlet;
        width = getWidth();
        height = getHeight();
        rnd = new Random();
        this.gameX = 0;
        this.gameY = 0;
        this.standX = 49;
        this.standY = 75;
        this.ticketX = 49;
        this.ticketY = 174;
        this.wheelX = 15;
        this.wheelY = 17;
        this.darkwheelX = 10;
        this.darkwheelY = 13;
        this.magni_X = 24;
        this.magni_Y = 67;
        this.stage_Limit = 0;
        this.spinTimer = 0;
        this.rotate_count = 1;
        this.shift = 0;
        this.timer = 0;
        this.stage = 0;
        this.arrowX = 26;
        this.arrowY = 118;
        // Kept relative to the screen size and drawn with anchor 24, TOP|RIGHT, so the button hugs
        // the bottom-right corner.
        this.placeBetX = width - 10;
        this.placeBetY = height - 25;
        this.boardX = 14;
        this.boardY = 29;
        this.balanceSheetX = -3;
        this.balanceSheetY = 83;
        this.text_margin = 12;
        this.text_Y = 116;
        this.result_flag = 0;
        this.men = 1;
        this.stake = 1;
        this.returnAmount = 0;
        this.bounceFrame = 0;
        this.flashOn = 1;
        this.flash = 0;
        try {
            // Called before any image load, so a missing image cannot skip it.
            TextRenderer.init();
            this.border1 = Image.createImage("/border1.png");
            this.border2 = Image.createImage("/border2.png");
            this.background = Image.createImage("/bg.png");
            this.stand = Image.createImage("/stand1.png");
            this.ticket1 = Image.createImage("/ticket1.png");
            this.ticket2 = Image.createImage("/ticket2.png");
            this.wheel1 = Image.createImage("/wheel1.png");
            this.wheel2 = Image.createImage("/wheel2.png");
            this.img_b = Image.createImage("/wheelblak.png");
            this.img_w = Image.createImage("/wheelwhite.png");
            // Five sprite frames per cabin colour and five chips, stored at indices 1-5.
            for(int r = 1; r < 6; r++) {
                this.imgRed[r] = Image.createImage(new StringBuffer().append("/red").append(r).append(".png").toString());
                this.imgBlue[r] = Image.createImage(new StringBuffer().append("/blu").append(r).append(".png").toString());
                this.imgGreen[r] = Image.createImage(new StringBuffer().append("/green").append(r).append(".png").toString());
                this.imgBlack[r] = Image.createImage(new StringBuffer().append("/blak").append(r).append(".png").toString());
                this.imgbet[r] = Image.createImage(new StringBuffer().append("/bet/chip").append(r).append(".png").toString());
            }
            for(int r = 1; r < 3; r++) {
                this.imgwhl[r] = Image.createImage(new StringBuffer().append("/bet/wheel").append(r).append(".png").toString());
                this.imgbetnum[r] = Image.createImage(new StringBuffer().append("/bet/text").append(r).append(".png").toString());
                this.imgarrow[r] = Image.createImage(new StringBuffer().append("/bet/aroselect").append(r).append(".png").toString());
            }
            for(int r = 1; r < 5; r++) {
                this.imgcolor[r] = Image.createImage(new StringBuffer().append("/bet/color").append(r).append(".png").toString());
            }
            for(int r = 1; r < 5; r++) {
                this.imgmagni[r] = Image.createImage(new StringBuffer().append("/magnify").append(r).append(".png").toString());
            }
            this.whel = Image.createImage("/whee1.png");
            this.bettingbg = Image.createImage("/bet/bettingscreen.png");
            this.bettingpanel = Image.createImage("/bet/betting.png");
            this.placebet = Image.createImage("/bet/bet.png");
            this.bal_sheet = Image.createImage("/bet/bal_sheet.png");

            this.aroR = Image.createImage("/aro_r.png");
            this.aroL = Image.createImage("/aro_l.png");
            this.arrL = Image.createImage("/arrow_left.png");
            this.arrR = Image.createImage("/arrow_right.png");
            this.select3 = Image.createImage("/nosel.png");
            this.select2 = Image.createImage("/oddsel.png");
            this.select4 = Image.createImage("/colorsel.png");
            this.select5 = Image.createImage("/indicator.png");
            this.joy = Image.createImage("/joy.png");
            this.save_bet = Image.createImage("/bet/save.png");
            this.betAgain = Image.createImage("/bet/betagain.png");
            this.popup = Image.createImage("/popup1.png");
        }
        catch(Exception e) {
            System.out.println(new StringBuffer().append("Image Not Found").append(e).toString());
        }
    }

    /**
     * Draws one frame per call: the trial end screen, the spin while stage is 1 and not paused,
     * the betting screens while stage is 0, or otherwise the pause banner. Most branches also
     * advance counters, so each call is one animation step.
     */
    public final void paint(Graphics g) {

        // end of the trial rounds
        if(this.roundsPlayed == 4) {
            g.setColor(0,0,0);
            // Fixed 176 by 208 area, with text centred on x 88, half of 176.
            g.fillRect(0, 0, 176, 208);

            g.setColor(255,255,255);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            g.drawString("Now that you have", 88,30, Graphics.TOP | Graphics.HCENTER);
            g.drawString("played the trial", 88,45, Graphics.TOP | Graphics.HCENTER);
            g.drawString("version of the game,", 88,60, Graphics.TOP | Graphics.HCENTER);
            g.drawString("download the full", 88,75, Graphics.TOP | Graphics.HCENTER);
            g.drawString("version from myPortal", 88,90, Graphics.TOP | Graphics.HCENTER);
            g.drawString("games wap site.", 88,105, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Press Joystick", 88,185, Graphics.TOP | Graphics.HCENTER);
        } else {
            // On the first frame after a reset, balance is set up: the stored start balance unless
            // keepBalance carries the current one over, and anything of 0 or less becomes 1000.
            // For example, a player at 0 who bets again starts the round with 1000.
            this.timer++;
            if(this.timer == 1) {
                if(this.keepBalance == 0) {
                    this.balance = ScoreStore.startBalance;
                }

                if(this.balance <= 0) {
                    this.balance = 1000;
                }
            }
            if(!this.paused && this.stage == 1) {
                if(this.introSoundOn && this.gamestages == 0) {
                    try {
                        this.midlet.rotatePlayer.start();
                    }
                    catch(Exception ex) {
                        System.out.println(new StringBuffer().append("Exception in Playing Intro Sound ").append(ex).toString());
                    }
                }
                this.stage_Limit++;

                // True only on the first spin frame. The remainder lies in -99..99, so its
                // absolute value plus 100 gives 100..199, and the spin lasts 400 to 499 frames.
                if(this.stage_Limit < 2) {
                    this.bullseye = Math.abs(rnd.nextInt() % 100) + 100;
                    System.out.println(new StringBuffer().append("rnd_num ").append(this.bullseye).toString());
                }
                g.drawImage(this.background, this.gameX, this.gameY, 20);
                g.drawImage(this.border1, this.gameX, this.gameY, 20);
                g.drawImage(this.border2, this.gameX, this.gameY, 20);
                g.drawImage(this.stand, this.standX, this.standY, 20);
                // the wheel slows down as the spin goes on
                if((this.spinTimer % 2) == 0 && this.stage_Limit < this.bullseye + 50) {
                    if(this.Rect == 0) {
                        this.Rect = 1;
                    } else if(this.Rect == 1) {
                        this.Rect = 0;
                    }
                } else if((this.spinTimer % 3) == 0 && this.stage_Limit < this.bullseye + 100) {
                    if(this.Rect == 0) {
                        this.Rect = 1;
                    } else if(this.Rect == 1) {
                        this.Rect = 0;
                    }
                } else if((this.spinTimer % 5) == 0 && this.stage_Limit < this.bullseye + 150) {
                    if(this.Rect == 0) {
                        this.Rect = 1;
                    } else if(this.Rect == 1) {
                        this.Rect = 0;
                    }
                } else if((this.spinTimer % 6) == 0 && this.stage_Limit < this.bullseye + 200) {
                    if(this.Rect == 0) {
                        this.Rect = 1;
                    } else if(this.Rect == 1) {
                        this.Rect = 0;
                    }
                } else if((this.spinTimer % 8) == 0 && this.stage_Limit < this.bullseye + 250) {
                    if(this.Rect == 0) {
                        this.Rect = 1;
                    } else if(this.Rect == 1) {
                        this.Rect = 0;
                    }
                } else if((this.spinTimer % 10) == 0 && this.stage_Limit < this.bullseye + 300) {
                    if(this.Rect == 0) {
                        this.Rect = 1;
                    } else if(this.Rect == 1) {
                        this.Rect = 0;
                    }
                }

                // Alternating the two image sets makes the ticket and wheel flicker in step with
                // the rotation.
                if(this.Rect == 0) {
                    g.drawImage(this.ticket1, this.ticketX, this.ticketY, 20);
                    g.drawImage(this.wheel1, this.wheelX, this.wheelY, 20);
                    g.drawImage(this.whel, 46, 45, 20);
                } else if(this.Rect == 1) {
                    g.drawImage(this.ticket2, this.ticketX, this.ticketY, 20);
                    g.drawImage(this.wheel2, this.wheelX, this.wheelY, 20);
                    g.drawImage(this.whel, 46, 45, 20);
                }

                // Wraps before drawing, so the largest index is 62 + 63 = 125, inside the 128 path
                // entries.
                if(this.shift >= 64) {
                    this.shift = 0;
                }
                try {
                    // cabins 1-5 are green, 6-15 red, 16-18 blue, 19-32 black
                    int pathIndex = 0;
                    int cabinNumber = 1;
                    while(pathIndex < 10) {
                        // Rows 0 to bet are scanned; row bet holds code 0, which matches no cabin,
                        // so only placed number bets outline their cabin. The outline alternates
                        // blue and red with stage_Limit parity while spinning and stays blue after
                        // the stop.
                        for(int ybetnum = 0; ybetnum < this.bet + 1; ybetnum++) {
                            if(cabinNumber == this.bets[ybetnum][0]) {
                                if(this.gamestages == 0) // bet placed on wheel
                                {
                                    if(this.stage_Limit % 2 == 0) {
                                        g.setColor(0, 0, 255);
                                    } else {
                                        g.setColor(255, 0, 0);
                                    }
                                    g.drawRect(this.cabinX[pathIndex + this.shift] + 1, this.cabinY[pathIndex + this.shift] + 1, 15, 15);
                                } else if(this.gamestages == 1) {
                                    g.setColor(0, 0, 255);
                                    g.drawRect(this.cabinX[pathIndex + this.shift] + 1, this.cabinY[pathIndex + this.shift] + 1, 15, 15);
                                }
                            }
                        }
                        // rotate_count comes from the previous frame's shift, because it is
                        // recomputed after shift moves.
                        g.drawImage(this.imgGreen[this.rotate_count], this.cabinX[pathIndex + this.shift], this.cabinY[pathIndex + this.shift], 20);
                        pathIndex += 2;
                        cabinNumber++;
                    }
                    pathIndex = 10;
                    cabinNumber = 6;
                    while(pathIndex < 30) {
                        for(int ybetnum = 0; ybetnum < this.bet + 1; ybetnum++) {
                            if(cabinNumber == this.bets[ybetnum][0]) {
                                if(this.gamestages == 0) {
                                    if(this.stage_Limit % 2 == 0) {
                                        g.setColor(0, 0, 255);
                                    } else {
                                        g.setColor(255, 0, 0);
                                    }
                                    g.drawRect(this.cabinX[pathIndex + this.shift] + 1, this.cabinY[pathIndex + this.shift] + 1, 15, 15);
                                } else if(this.gamestages == 1) {
                                    g.setColor(0, 0, 255);
                                    g.drawRect(this.cabinX[pathIndex + this.shift] + 1, this.cabinY[pathIndex + this.shift] + 1, 15, 15);
                                }
                            }
                        }
                        g.drawImage(this.imgRed[this.rotate_count], this.cabinX[pathIndex + this.shift], this.cabinY[pathIndex + this.shift], 20);
                        pathIndex += 2;
                        cabinNumber++;
                    }

                    pathIndex = 30;
                    cabinNumber = 16;
                    while(pathIndex < 36) {
                        for(int ybetnum = 0; ybetnum < this.bet + 1; ybetnum++) {
                            if(cabinNumber == this.bets[ybetnum][0]) {
                                if(this.gamestages == 0) {
                                    if(this.stage_Limit % 2 == 0) {
                                        g.setColor(0, 0, 255);
                                    } else {
                                        g.setColor(255, 0, 0);
                                    }
                                    g.drawRect(this.cabinX[pathIndex + this.shift] + 1, this.cabinY[pathIndex + this.shift] + 1, 15, 15);
                                } else if(this.gamestages == 1) {
                                    g.setColor(0, 0, 255);
                                    g.drawRect(this.cabinX[pathIndex + this.shift] + 1, this.cabinY[pathIndex + this.shift] + 1, 15, 15);
                                }
                            }
                        }
                        g.drawImage(this.imgBlue[this.rotate_count], this.cabinX[pathIndex + this.shift], this.cabinY[pathIndex + this.shift], 20);
                        pathIndex += 2;
                        cabinNumber++;
                    }

                    pathIndex = 36;
                    cabinNumber = 19;
                    while(pathIndex < 64) {
                        for(int ybetnum = 0; ybetnum < this.bet + 1; ybetnum++) {
                            if(cabinNumber == this.bets[ybetnum][0]) {
                                if(this.gamestages == 0) {
                                    if(this.stage_Limit % 2 == 0) {
                                        g.setColor(0, 0, 255);
                                    } else {
                                        g.setColor(255, 0, 0);
                                    }
                                    g.drawRect(this.cabinX[pathIndex + this.shift] + 1, this.cabinY[pathIndex + this.shift] + 1, 15, 15);
                                } else if(this.gamestages == 1) {
                                    g.setColor(0, 0, 255);
                                    g.drawRect(this.cabinX[pathIndex + this.shift] + 1, this.cabinY[pathIndex + this.shift] + 1, 15, 15);
                                }
                            }
                        }
                        g.drawImage(this.imgBlack[this.rotate_count], this.cabinX[pathIndex + this.shift], this.cabinY[pathIndex + this.shift], 20);
                        pathIndex += 2;
                        cabinNumber++;
                    }
                }
                catch(Exception ee) {
                    System.out.println(new StringBuffer().append("cabin ").append(ee).toString());
                }

                this.spinTimer++;
                // Same tiered test as the Rect toggle, but applied after spinTimer has advanced;
                // once stage_Limit passes bullseye plus 300, no tier fires and shift freezes.
                if((this.spinTimer % 2) == 0 && this.stage_Limit < this.bullseye + 50) {
                    this.shift++;
                } else if((this.spinTimer % 3) == 0 && this.stage_Limit < this.bullseye + 100) {
                    this.shift++;
                } else if((this.spinTimer % 5) == 0 && this.stage_Limit < this.bullseye + 150) {
                    this.shift++;
                } else if((this.spinTimer % 6) == 0 && this.stage_Limit < this.bullseye + 200) {
                    this.shift++;
                } else if((this.spinTimer % 8) == 0 && this.stage_Limit < this.bullseye + 250) {
                    this.shift++;
                } else if((this.spinTimer % 10) == 0 && this.stage_Limit < this.bullseye + 300) {
                    this.shift++;
                }
                // Bands cover every shift from 0 to 63. For example, shift 10 gives frame 1, 5
                // gives 2, 35 gives 3 and 42 gives 4. Shift 64, reached just before the wrap,
                // matches no band and keeps the previous frame.
                if((this.shift >= 8 && this.shift <= 12) || (this.shift >= 23 && this.shift <= 29)) {
                    this.rotate_count = 1;
                } else if((this.shift >= 2 && this.shift <= 7) || (this.shift >= 13 && this.shift <= 22)) {
                    this.rotate_count = 2;
                } else if((this.shift >= 30 && this.shift <= 39) || (this.shift >= 47 && this.shift <= 63) || (this.shift >= 0 && this.shift <= 1)) {
                    this.rotate_count = 3;
                } else if(this.shift >= 40 && this.shift <= 46) {
                    this.rotate_count = 4;
                }

                g.drawImage(this.img_b, this.darkwheelX, this.darkwheelY, 20);
                g.drawImage(this.img_w, this.darkwheelX + 5, this.darkwheelY, 20);

                // From this frame on, every spinning frame counts as stopped, so stoppedFrames
                // keeps rising until the result sheet.
                if(this.stage_Limit >= this.bullseye + 300) {
                    this.gamestages = 1;
                    this.stoppedFrames++;
                }
                if(this.gamestages == 1) {
                    // the winning number is the cabin under the pointer
                    int number = 0;
                    // Integer division pairs adjacent shifts: shift 10 gives (28-10)/2 = 9, shift
                    // 40 gives (64-12)/2 = 26, shifts 27 and 28 give 32, and 64 gives 14.
                    if(this.shift == 28 || this.shift == 27) {
                        number = 32;
                    } else if(this.shift < 28) {
                        number = (28 - this.shift) / 2;
                    } else if(this.shift > 28) {
                        number = (64 + (28 - this.shift)) / 2;
                    }
                    this.res = number;
                }

                g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE));
                if(this.gamestages == 1) {
                    try {
                        // Called on every stopped frame; only the first call has a playing sound
                        // to stop.
                        this.midlet.rotatePlayer.stop();
                    }
                    catch(Exception ex2) {
                        System.out.println(new StringBuffer().append("Exception in Playing Intro Sound ").append(ex2).toString());
                    }
                }
                if(this.gamestages == 1) {
                    g.setColor(160,70,0);
                    // The lens grows from image 1 to 4 over frames 0-11, holds until 29, shrinks
                    // again and disappears from frame 40. res is drawn inside the ring only on
                    // frames 3-35, at positions that follow the lens size.
                    if(this.stoppedFrames < 3) {
                        g.drawImage(this.imgmagni[1], this.magni_X, this.magni_Y, 20);
                    } else if(this.stoppedFrames < 6) {
                        g.drawImage(this.imgmagni[2], this.magni_X, this.magni_Y, 20);
                        g.drawString(new StringBuffer().append("").append(this.res).toString(), 73, 114, 20);
                        g.drawArc(65, 106, 30, 30, 0, 360);
                    } else if(this.stoppedFrames < 9) {
                        g.drawImage(this.imgmagni[3], this.magni_X, this.magni_Y, 20);
                        g.drawString(new StringBuffer().append("").append(this.res).toString(), 72, 92, 20);
                        g.drawArc(63, 84, 30, 30, 0, 360);
                    } else if(this.stoppedFrames < 12) {
                        g.drawImage(this.imgmagni[4], this.magni_X, this.magni_Y, 20);
                        g.drawString(new StringBuffer().append("").append(this.res).toString(), 75, 90, 20);
                        g.drawArc(67, 82, 30, 30, 0, 360);
                    } else if(this.stoppedFrames < 30) {
                        g.drawImage(this.imgmagni[4], this.magni_X, this.magni_Y, 20);
                        g.drawString(new StringBuffer().append("").append(this.res).toString(), 75, 90, 20);
                        g.drawArc(67, 82, 30, 30, 0, 360);
                    } else if(this.stoppedFrames < 33) {
                        g.drawImage(this.imgmagni[3], this.magni_X, this.magni_Y, 20);
                        g.drawString(new StringBuffer().append("").append(this.res).toString(), 72, 92, 20);
                        g.drawArc(63, 84, 30, 30, 0, 360);
                    } else if(this.stoppedFrames < 36) {
                        g.drawImage(this.imgmagni[2], this.magni_X, this.magni_Y, 20);
                        g.drawString(new StringBuffer().append("").append(this.res).toString(), 73, 114, 20);
                        g.drawArc(65, 106, 30, 30, 0, 360);
                    } else if(this.stoppedFrames < 40) {
                        g.drawImage(this.imgmagni[1], this.magni_X, this.magni_Y, 20);
                    }
                }
                // One bet is settled per frame while rows remain. For example, three bets are paid
                // on the first three stopped frames, before the sheet at frame 50 shows the
                // totals.
                if(this.gamestages == 1 && this.betpayout > 0) {
                    this.balance = payBets(g, this.res, this.bets);
                }
                // From stoppedFrames 50, the balance sheet covers the wheel, and result_flag lets
                // pound or star end the round.
                if(this.gamestages == 1 && this.stoppedFrames >= 50) {
                    this.result_flag = 1;
                    g.setColor(160, 70, 0);
                    g.fillRect(0, 0, this.width, this.height);
                    g.drawImage(this.bal_sheet, 5, 36, 20);
                    TextRenderer.drawText(g, new StringBuffer().append("Your Bet Amount $").append(this.totalBet).toString(), this.text_margin + 80 - 3, 70, 20,0, TextRenderer.plainFont);
                    // The return is the sum of the three win totals that payBets accumulated.
                    TextRenderer.drawText(g, new StringBuffer().append("Your Return   $").append(this.numberWin + this.oddEvenWin + this.colorWin).toString(), this.text_margin + 55 + 11, 85, 20,0, TextRenderer.plainFont);
                    TextRenderer.drawText(g, new StringBuffer().append("Balance   $").append(this.balance).toString(), this.text_margin + 55 + 4, 110, 20,0, TextRenderer.plainFont);
                    // Puts the clip back to the whole screen before the two buttons are drawn.
                    g.setClip(0, 0, this.width, this.height);
                    g.drawImage(this.save_bet, 0,this.height- 20, 20);
                    g.drawImage(this.betAgain, this.width - 65, this.height-20, 20);
                }
            } else if(this.stage == 0) {
                // case betting

                g.drawImage(this.bettingbg, 0, 0, 20);
                if(this.bet_type == 4) {
                    // summary of the placed bets
                    drawBettingBoard(g);
                    g.drawImage(this.bal_sheet, this.balanceSheetX, this.balanceSheetY, 20);
                    // paint runs on every frame, so the guard stops the stakes being added again;
                    // row bet carries stake 0 and adds nothing.
                    if(this.totalBetCounted == 0) {
                        for(int i = 0; i < this.bet + 1; i++) {
                            this.totalBet += this.bets[i][1];
                        }
                        this.totalBetCounted = 1;
                    }

                    // Each row redraws the same headings and lines. Number bets move 15 pixels
                    // right per row index, so row 2 lands at width/2 + 30, while odd/even and
                    // colour codes use fixed spots and repeats overlap.
                    for(int i = 0; i < this.bet + 1; i++) {
                        TextRenderer.drawText(g, new StringBuffer().append("Total Amount Bet $").append(this.totalBet).toString(), this.text_margin + 75 - 5, this.text_Y, 20,0, TextRenderer.plainFont);
                        TextRenderer.drawText(g, "Number   ", this.text_margin + 38, this.text_Y + 15, 20,0, TextRenderer.plainFont);
                        TextRenderer.drawText(g, "Odd/Even  ", this.text_margin + 40, this.text_Y + 30, 20,0, TextRenderer.plainFont);
                        TextRenderer.drawText(g, "Color  ", this.text_margin + 30, this.text_Y + 45, 20,0, TextRenderer.plainFont);
                        g.setClip(0, 0, this.width, this.height);
                        g.setColor(0,0,0);
                        g.drawLine(14, 126, 147, 126);
                        g.drawLine(78, 127, 78, 179);
                        // Codes 1-32 are numbers; the branches below map 33-38 to odd, even and
                        // the four colour swatches.
                        if(this.bets[i][0] > 0 && this.bets[i][0] <= 32) {
                            TextRenderer.drawText(g, new StringBuffer().append(" ").append(this.bets[i][0]).toString(), this.width / 2 + i * 15, this.text_Y + 15, 20,0, TextRenderer.plainFont);
                        } else if(this.bets[i][0] == 33) {
                            TextRenderer.drawText(g, "Odd", this.width / 2 + 5, this.text_Y + 30, 20,0, TextRenderer.plainFont);
                        } else if(this.bets[i][0] == 34) {
                            TextRenderer.drawText(g, "Even", this.width / 2 + 35, this.text_Y + 30, 20,0, TextRenderer.plainFont);
                        } else if(this.bets[i][0] == 35) {
                            g.setClip(0, 0, this.width, this.height);
                            g.setColor(0,255,0);
                            g.fillRect(this.width / 2 - 4, this.text_Y + 45, 8, 8);
                            TextRenderer.drawText(g, "G", this.width / 2, this.text_Y + 45, 20,0, TextRenderer.plainFont);
                        } else if(this.bets[i][0] == 36) {
                            g.setClip(0, 0, this.width, this.height);
                            g.setColor(255,0,0);
                            g.fillRect(this.width / 2 - 4 + 12, this.text_Y + 45, 8, 8);
                            TextRenderer.drawText(g, "R", this.width / 2 + 12, this.text_Y + 45, 20,0, TextRenderer.boldFont);
                        } else if(this.bets[i][0] == 37) {
                            g.setClip(0, 0, this.width, this.height);
                            g.setColor(0,0,255);
                            g.fillRect(this.width / 2 - 4 + 24, this.text_Y + 45, 8, 8);
                            TextRenderer.drawText(g, "B", this.width / 2 + 24, this.text_Y + 45, 20,0, TextRenderer.boldFont);
                        } else if(this.bets[i][0] == 38) {
                            g.setClip(0, 0, this.width, this.height);
                            g.setColor(0,0,0);
                            g.fillRect(this.width / 2 - 4 + 36, this.text_Y + 45, 8, 8);
                            TextRenderer.drawText(g, "B", this.width / 2 + 36, this.text_Y + 45, 20,0, TextRenderer.boldFont);
                        }

                    }
                    g.setClip(0, 0, this.width, this.height);
                } else if(this.chipPopup == 1) {
                    // chip selection popup
                    if(this.chipIndex == 0) {
                        this.stake = 1;
                    } else if(this.chipIndex == 1) {
                        this.stake = 5;
                    } else if(this.chipIndex == 2) {
                        this.stake = 10;
                    } else if(this.chipIndex == 3) {
                        this.stake = 25;
                    } else if(this.chipIndex == 4) {
                        this.stake = 50;
                    }
                    drawBettingBoard(g);
                    g.drawImage(this.popup, this.width / 2, 70, Graphics.TOP | Graphics.HCENTER);
                    g.drawImage(this.imgbet[1], 18, 85, 20);
                    g.drawImage(this.imgbet[2], 45, 97, 20);
                    g.drawImage(this.imgbet[3], 74, 101, 20);
                    g.drawImage(this.imgbet[4], 103, 95, 20);
                    g.drawImage(this.imgbet[5], 130, 85, 20);

                    g.setColor(255,255,0);
                    // Only the highlighted chip's yellow frame is drawn, and only on even timer
                    // frames, which makes it blink.
                    if(this.chipIndex == 0) {
                        if(this.timer % 2 == 0) {
                            g.drawRect(18, 85, 26, 26);
                        }
                    } else if(this.chipIndex == 1) {
                        if(this.timer % 2 == 0) {
                            g.drawRect(45, 97, 26, 26);
                        }
                    } else if(this.chipIndex == 2) {
                        if(this.timer % 2 == 0) {
                            g.drawRect(74, 101, 26, 26);
                        }
                    } else if(this.chipIndex == 3) {
                        if(this.timer % 2 == 0) {
                            g.drawRect(103, 95, 26, 26);
                        }
                    } else if(this.chipIndex == 4) {
                        if(this.timer % 2 == 0) {
                            g.drawRect(130, 85, 26, 26);
                        }
                    }

                    // At either end (chip 0 or 4), a fixed arrow replaces the bouncing one on that
                    // side. arrowX + (131 - arrowX) puts the right arrow at x 131 whatever arrowX
                    // is.
                    if(this.chipIndex == 0) {
                        g.drawImage(this.aroL, this.arrowX, this.arrowY, 20);
                        if(this.bounceFrame <= 2) {
                            g.drawImage(this.imgarrow[1], this.arrowX + (131 - this.arrowX), this.arrowY, 20);
                        } else if(this.bounceFrame <= 5) {
                            g.drawImage(this.imgarrow[1], this.arrowX + (131 - this.arrowX) + 5, this.arrowY, 20);
                        }
                    } else if(this.chipIndex == 1 || this.chipIndex == 2 || this.chipIndex == 3) {
                        if(this.bounceFrame <= 2) {
                            g.drawImage(this.imgarrow[2], this.arrowX, this.arrowY, 20);
                            g.drawImage(this.imgarrow[1], this.arrowX + (131 - this.arrowX), this.arrowY, 20);
                        } else if(this.bounceFrame <= 5) {
                            g.drawImage(this.imgarrow[2], this.arrowX - 5, this.arrowY, 20);
                            g.drawImage(this.imgarrow[1], this.arrowX + (131 - this.arrowX) + 5, this.arrowY, 20);
                        }
                    } else if(this.chipIndex == 4) {
                        g.drawImage(this.aroR, this.arrowX + (131 - this.arrowX), this.arrowY, 20);
                        if(this.bounceFrame <= 2) {
                            g.drawImage(this.imgarrow[2], this.arrowX, this.arrowY, 20);
                        } else if(this.bounceFrame <= 5) {
                            g.drawImage(this.imgarrow[2], this.arrowX - 5, this.arrowY, 20);
                        }
                    }
                    // Wraps after 5, giving a six-frame bounce cycle shared with the selection
                    // indicator.
                    this.bounceFrame++;
                    if(this.bounceFrame > 5) {
                        this.bounceFrame = 0;
                    }

                    // Shows placeBet's returnAmount until the popup closes; a refused bet shows 0.
                    if(this.betPlaced == 1) {
                        TextRenderer.drawText(g, new StringBuffer().append("Your Return is  $").append(this.returnAmount).toString(), this.width / 2, this.height - 66, 20,0, TextRenderer.boldFont);
                        g.setClip(0, 0, this.width, this.height);
                    }
                    g.drawImage(this.placebet, this.placeBetX, this.placeBetY, 24);
                    g.drawImage(this.joy, this.width / 2, this.height - 49, 17);

                } else if(this.bet_type == 1) {
                    // The three areas are highlighted 5 ticks each in turn. A tick is counted and
                    // drawn only when timer is a multiple of 3, so the blink runs about 45 frames
                    // before both flags clear at 15.
                    if(this.introFlash == 1) {
                        // flash the three selection areas in turn
                        if(this.flash < 5) {
                            g.drawImage(this.imgwhl[1], this.boardX, this.boardY, 20);
                            if(this.timer % 3 == 0) {
                                this.flash++;
                                g.drawImage(this.select3, this.boardX, this.boardY, 20); // noselect
                            }
                            g.drawImage(this.imgbetnum[1], this.boardX, this.boardY, 20);
                            g.drawImage(this.imgcolor[1], this.boardX, this.boardY, 20);
                        } else if(this.flash < 10) {
                            g.drawImage(this.imgwhl[1], this.boardX, this.boardY, 20);
                            g.drawImage(this.imgbetnum[1], this.boardX, this.boardY, 20);
                            if(this.timer % 3 == 0) {
                                this.flash++;
                                g.drawImage(this.select2, this.boardX, this.boardY, 20); // ODD/EVEN
                            }
                            g.drawImage(this.imgcolor[1], this.boardX, this.boardY, 20);
                        } else if(this.flash < 15) {
                            g.drawImage(this.imgwhl[1], this.boardX, this.boardY, 20);
                            g.drawImage(this.imgbetnum[1], this.boardX, this.boardY, 20);
                            g.drawImage(this.imgcolor[1], this.boardX, this.boardY, 20);
                            if(this.timer % 3 == 0) {
                                this.flash++;
                                g.drawImage(this.select4, this.boardX, this.boardY, 20); // COLOR
                            }
                        } else if(this.flash >= 15) {
                            this.flash = 0;
                            this.introFlash = 0;
                        }
                    } else if(this.introFlash == 0) {
                        // men parity swaps the wheel image, so the wheel seems to turn as the
                        // player steps through numbers.
                        if(this.men % 2 == 0) {
                            g.drawImage(this.imgwhl[1], this.boardX, this.boardY, 20);
                        } else {
                            g.drawImage(this.imgwhl[2], this.boardX, this.boardY, 20);
                        }
                        // The number area highlight is drawn only on every third timer frame while
                        // flash is under 5.
                        if(this.flashOn == 1 && this.flash < 5) {
                            if(this.timer % 3 == 0) {
                                this.flash++;
                                g.drawImage(this.select3, this.boardX, this.boardY, 20);
                            }
                        } else if(this.flash > 5) {
                            this.flash = 0;
                            this.flashOn = 0;
                        }
                        g.drawImage(this.imgbetnum[1], this.boardX, this.boardY, 20);
                        g.drawImage(this.imgcolor[1], this.boardX, this.boardY, 20);
                        g.setColor(255,255,255);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    }
                    // Slot i shows men plus i wrapped into 1-32; for example, men 20 in slot 15
                    // shows 35 - 32 = 3. placeBet records the number in slot 8.
                    for(int i = 2; i < 16; i++) {
                        if(this.men + i > 32) {
                            TextRenderer.drawText(g, new StringBuffer().append("").append(Math.abs(this.men + i) - 32).toString(), this.numx[i], this.numy[i], 20,0, TextRenderer.boldFont);
                        } else {
                            TextRenderer.drawText(g, new StringBuffer().append("").append(Math.abs(this.men + i)).toString(), this.numx[i], this.numy[i], 20,0, TextRenderer.boldFont);
                        }
                    }
                    g.setClip(0, 0, this.width, this.height);
                } else if(this.bet_type == 2) {
                    g.drawImage(this.imgwhl[1], this.boardX, this.boardY, 20);
                    if(this.men == 1) {
                        g.drawImage(this.imgbetnum[1], this.boardX, this.boardY, 20);
                    } else if(this.men == 2) {
                        g.drawImage(this.imgbetnum[2], this.boardX, this.boardY, 20);
                    }
                    if(this.flashOn == 1 && this.flash < 5) {
                        if(this.timer % 3 == 0) {
                            this.flash++;
                            g.drawImage(this.select2, this.boardX, this.boardY, 20);
                        }
                    } else if(this.flash > 5) {
                        this.flash = 0;
                        this.flashOn = 0;
                    }
                    g.drawImage(this.imgcolor[1], this.boardX, this.boardY, 20);
                } else if(this.bet_type == 3) {
                    g.drawImage(this.imgwhl[1], this.boardX, this.boardY, 20);
                    g.drawImage(this.imgbetnum[1], this.boardX, this.boardY, 20);
                    if(this.men == 1) {
                        g.drawImage(this.imgcolor[1], this.boardX, this.boardY, 20);
                    } else if(this.men == 2) {
                        g.drawImage(this.imgcolor[2], this.boardX, this.boardY, 20);
                    } else if(this.men == 3) {
                        g.drawImage(this.imgcolor[3], this.boardX, this.boardY, 20);
                    } else if(this.men == 4) {
                        g.drawImage(this.imgcolor[4], this.boardX, this.boardY, 20);
                    }
                    if(this.flashOn == 1 && this.flash < 5) {
                        if(this.timer % 3 == 0) {
                            this.flash++;
                            g.drawImage(this.select4, this.boardX, this.boardY, 20);
                        }
                    } else if(this.flash > 5) {
                        this.flash = 0;
                        this.flashOn = 0;
                    }
                }
                // The instruction popup over the static board; KEY5 moves on to number selection.
                if(this.bet_type == 0) {
                    drawBettingBoard(g);
                    g.drawImage(this.popup, this.width / 2, 70, Graphics.TOP | Graphics.HCENTER);
                    TextRenderer.drawText(g, "Place your bet on ", this.width / 2 + 5, 79, 20,0, TextRenderer.boldFont);
                    TextRenderer.drawText(g, "numbers, Odd/Even ", this.width / 2 + 5, 93, 20,0, TextRenderer.boldFont);
                    TextRenderer.drawText(g, "and colors. ", this.width / 2 + 5, 107, 20,0, TextRenderer.boldFont);
                    TextRenderer.drawText(g, "Use keys UP/DOWN ", this.width / 2 + 5, 121, 20,0, TextRenderer.boldFont);
                    TextRenderer.drawText(g, "to go to the Number, ", this.width / 2 + 5, 135, 20,0, TextRenderer.boldFont);
                    TextRenderer.drawText(g, "Odd/Even or Color ", this.width / 2 + 5, 149, 20,0, TextRenderer.boldFont);
                    TextRenderer.drawText(g, "selection area. ", this.width / 2 + 5, 163, 20,0, TextRenderer.boldFont);
                    TextRenderer.drawText(g, new StringBuffer().append("Balance   $").append(this.balance).toString(), this.width / 2 + 5, 185, 20,0, TextRenderer.plainFont);
                    g.setClip(0, 0, this.width, this.height);
                } else if((this.bet_type == 1 || this.bet_type == 2 || this.bet_type == 3) && this.chipPopup == 0) {
                    g.drawImage(this.arrL, 14, 107, 20);
                    g.drawImage(this.arrR, 104, 108, 20);
                    if(this.bounceFrame <= 2) {
                        g.drawImage(this.select5, this.width / 2, 113, 17);
                    } else if(this.bounceFrame <= 5) {
                        g.drawImage(this.select5, this.width / 2, 116, 17);
                    }
                    this.bounceFrame++;
                    if(this.bounceFrame > 5) {
                        this.bounceFrame = 0;
                    }
                    // Only number mode turns the labels with men; the other modes show the fixed
                    // labels 2-15.
                    if(this.bet_type != 1) {
                        for(int i = 2; i < 16; i++) {
                            TextRenderer.drawText(g, new StringBuffer().append("").append(Math.abs(i)).toString(), this.numx[i], this.numy[i], 20,0, TextRenderer.boldFont);
                        }
                    }

                    g.setClip(0, 0, this.width, this.height);
                    g.drawImage(this.bettingpanel, 10, 0, 20);
                    g.drawImage(this.placebet, this.placeBetX, this.placeBetY, 24);
                    TextRenderer.drawText(g, new StringBuffer().append("Balance   $").append(this.balance).toString(), this.width / 2 + 5, 165, 20,0, TextRenderer.plainFont);
                    g.setClip(0, 0, this.width, this.height);

                    // Each popup stays for warningTimer 0-30, 31 frames, then clears its flag; the
                    // funds warning waits while the no-bet warning is showing.
                    if(this.noBetWarning == 1) // no bets were made
                    {
                        if(this.warningTimer <= 30) {
                            // draw the pop up
                            g.drawImage(this.popup, this.width / 2, 70, Graphics.TOP | Graphics.HCENTER);
                            TextRenderer.drawText(g, "You have not ", this.width / 2 + 5, 95, 20,0, TextRenderer.boldFont);
                            TextRenderer.drawText(g, "made a ", this.width / 2 + 5, 110, 20,0, TextRenderer.boldFont);
                            TextRenderer.drawText(g, "selection to ", this.width / 2 + 5, 125, 20,0, TextRenderer.boldFont);
                            TextRenderer.drawText(g, "Bet yet ", this.width / 2 + 5, 140, 20,0, TextRenderer.boldFont);
                            g.setClip(0, 0, this.width, this.height);
                            this.warningTimer++;
                        }
                        if(this.warningTimer > 30) {
                            this.warningTimer = 0;
                            this.noBetWarning = 0;
                        }
                    }
                    else if(this.insufficientFunds == 1) {
                        if(this.warningTimer <= 30) {
                            // draw the pop up
                            g.drawImage(this.popup, this.width / 2, 70, Graphics.TOP | Graphics.HCENTER);
                            TextRenderer.drawText(g, "Insufficient ", this.width / 2 + 5, 95, 20,0, TextRenderer.boldFont);
                            TextRenderer.drawText(g, "Amount For ", this.width / 2 + 5, 110, 20,0, TextRenderer.boldFont);
                            TextRenderer.drawText(g, "Betting ", this.width / 2 + 5, 125, 20,0, TextRenderer.boldFont);
                            g.setClip(0, 0, this.width, this.height);
                            this.warningTimer++;
                        }
                        if(this.warningTimer > 30) {
                            this.warningTimer = 0;
                            this.insufficientFunds = 0;
                        }
                    }
                }
                // Runs after this frame is drawn, so the next selection after a placed bet starts
                // at the first option.
                if(this.selectionPending == 1) {
                    this.men = 1;
                    this.selectionPending = 0;
                }
            } else {

                // Reached while stage is 1 and paused; pound clears paused and resumes the spin.
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                g.setColor(255,255,255);
                g.fillRoundRect(5, (this.height / 2) - 10, this.width - 10, 20, 10, 10);
                g.setColor(0,0,0);
                g.drawString("PAUSED", this.width / 2, (this.height / 2) - 5, Graphics.HCENTER | Graphics.TOP);
                g.drawString("Continue", this.width, this.height, Graphics.BOTTOM | Graphics.RIGHT);

            }
        }
    }

    /**
     * Settles one row per call. It decrements betpayout to get the row, builds the three winning
     * codes for val, and adds stake times the multiplier of whichever code matches. For example, a
     * stake of 10 on red (36) with val 7 adds 30 to balance and colorWin.
     */
    public final int payBets(final Graphics g, final int val, final int[][] a) {
        final int[] ch = {0, 0, 0};
        int y = 0;
        this.betpayout--;
        this.numberWinSet = this.oddEvenWinSet = this.colorWinSet = 0; // each winning bet adds its return once
        // ch holds the winning number, its parity code and its colour code; these ranges do not
        // overlap, so a row can match at most one.
        ch[0] = val;
        // 32 is even, so it gives 34.
        if(val % 2 == 0) {
            ch[1] = 34;//even num
        } else if(val % 2 != 0) {
            ch[1] = 33;//odd num
        }
        if(val >= 1 && val <= 5) {
            ch[2] = 35; //green
        } else if(val >= 6 && val <= 15) {
            ch[2] = 36; //red
        } else if(val >= 16 && val <= 18) {
            ch[2] = 37; //blue
        } else if(val >= 19 && val <= 32) {
            ch[2] = 38; //black
        }

        if(ch[0] == a[this.betpayout][0]) // check if the guess is correct for number
        {
            // Only column 1 holds a stake; later columns stay 0 and add nothing, and the Set flag
            // keeps numberWin to that first column.
            for(int i = 1; i < a[this.betpayout].length; i++) {
                this.balance += a[this.betpayout][i] * 28;
                if(this.numberWinSet == 0) {
                    this.numberWin += a[this.betpayout][i] * 28;
                    this.numberWinSet = 1;
                }
                System.out.println("won1 " + this.numberWin);
            }
        } else if(ch[1] == a[this.betpayout][0]) // check if the guess is correct for even-odd
        {
            for(int i = 1; i < a[this.betpayout].length; i++) {
                this.balance += a[this.betpayout][i] * 2;
                if(this.oddEvenWinSet == 0) {
                    this.oddEvenWin += a[this.betpayout][i] * 2;
                    this.oddEvenWinSet = 1;
                }
                System.out.println("won2 " + this.oddEvenWin);
            }
        } else if(ch[2] == a[this.betpayout][0]) // check if guess is correct for color
        {
            // Colour multipliers match those placeBet uses for returnAmount: green 6, red 3, blue
            // 10, black 2.
            if(ch[2] == 35) {
                y = 6;
            } else if(ch[2] == 36) {
                y = 3;
            } else if(ch[2] == 37) {
                y = 10;
            } else if(ch[2] == 38) {
                y = 2;
            }
            for(int i = 1; i < a[this.betpayout].length; i++) {
                this.balance += a[this.betpayout][i] * y;
                if(this.colorWinSet == 0) {
                    this.colorWin += a[this.betpayout][i] * y;
                    this.colorWinSet = 1;
                }
                System.out.println("won3 " + this.colorWin);
            }
        }

        // The caller assigns this back to balance, which already holds the update.
        return this.balance;
    }

    /**
     * Writes row bet from the current mode, men and stake, then debits the stake. If balance would
     * drop below zero, it refunds, clears the row and raises insufficientFunds; keyPressed
     * advances bet only when no shortage was raised.
     */
    public final void placeBet() {
        this.insufficientFunds = 0;
        if(this.bet_type == 1) {
            // The number under the indicator is men plus 8, wrapped: men 1 gives 9 and men 28
            // gives 36 - 32 = 4. men is overwritten with that number until paint resets it.
            if(this.men + 8 > 32) {
                this.men = this.men + 8 - 32;
            } else {
                this.men += 8;
            }
            // Runs once, for row bet only.
            for(int j = this.bet; j < this.bet + 1; j++) {
                this.bets[j][0] = this.men;
                this.bets[j][1] = this.stake;
                this.balance -= this.stake;
                System.out.println("bank " + this.balance);
                // For example, balance 3 with stake 5 goes to -2, is refunded to 3, and the row is
                // cleared.
                if(this.balance < 0) {
                    this.balance += this.stake;
                    this.bets[j][0] = this.bets[j][1] = 0;
                    this.insufficientFunds = 1;
                    System.out.println("Insufficient Amt1");
                    System.out.println("stk1 " + this.stake);
                }
            }
            // Reads the row after the shortage check, so a refused number bet gives a return of 0.
            this.returnAmount = this.bets[this.bet][1] * 28;
            // Adds to the round's running total of potential returns.
            this.totalReturn += this.returnAmount;
        } else if(this.bet_type == 2) {
            for(int j = this.bet; j < this.bet + 1; j++) {
                if(this.men == 1) {
                    this.bets[j][0] = 34; //34 is EVEN
                } else if(this.men == 2) {
                    this.bets[j][0] = 33; //33 is ODD
                }
                this.bets[j][1] = this.stake;
                this.balance -= this.stake;
                System.out.println("bank " + this.balance);
                if(this.balance < 0) {
                    this.balance += this.stake;
                    this.bets[j][0] = this.bets[j][1] = 0;
                    this.insufficientFunds = 1;
                    System.out.println("Insufficient Amt2");
                    System.out.println("stk2 " + this.stake);
                }
            }
            this.returnAmount = this.bets[this.bet][1] * 2;
            this.totalReturn += this.returnAmount;

            System.out.println("bet_amt " + this.totalReturn);
            System.out.println("return_no " + this.returnAmount);
        } else if(this.bet_type == 3) {
            for(int j = this.bet; j < this.bet + 1; j++) {
                this.bets[j][1] = this.stake;
                if(this.men == 1) {
                    this.bets[j][0] = 35; //35 is GREEN
                    // Colour returns are set per branch and zeroed below if the stake is refused.
                    this.returnAmount = this.bets[this.bet][1] * 6;
                } else if(this.men == 2) {
                    this.bets[j][0] = 36; //36 is RED
                    this.returnAmount = this.bets[this.bet][1] * 3;
                } else if(this.men == 3) {
                    this.bets[j][0] = 37; //37 is BLUE
                    this.returnAmount = this.bets[this.bet][1] * 10;
                } else if(this.men == 4) {
                    this.bets[j][0] = 38; //38 is BLACK
                    this.returnAmount = this.bets[this.bet][1] * 2;
                }
                this.balance -= this.stake;
                System.out.println("bank " + this.balance);
                if(this.balance < 0) {
                    this.balance += this.stake;
                    // Clears row and return together, so the popup shows 0 and nothing is added to
                    // totalReturn.
                    this.bets[j][0] = this.bets[j][1] = this.returnAmount = 0;
                    this.insufficientFunds = 1;
                    System.out.println("Insufficient Amt3");
                    System.out.println("stk3 " + this.stake);
                }
            }
            this.totalReturn += this.returnAmount;
            System.out.println("bet_amt " + this.totalReturn);
        }
        // Set before keyPressed increments bet, so it counts rows 0 to bet, including a refused
        // row whose code 0 matches nothing in payBets.
        this.betpayout = this.bet + 1; // number of bets to pay out after the spin
    }

    /**
     * Static betting wheel with the fixed labels 2-15 and the top panel, used as backdrop under
     * the popups and the summary.
     */
    public final void drawBettingBoard(Graphics g) {
        g.drawImage(this.imgwhl[1], this.boardX, this.boardY, 20);
        g.drawImage(this.imgbetnum[1], this.boardX, this.boardY, 20);
        g.drawImage(this.imgcolor[1], this.boardX, this.boardY, 20);
        for(int i = 2; i < 16; i++) {
            TextRenderer.drawText(g, new StringBuffer().append("").append(Math.abs(i)).toString(), this.numx[i], this.numy[i], 20,0, TextRenderer.boldFont);
        }
        g.setClip(0, 0, this.width, this.height);
        g.drawImage(this.bettingpanel, 10, 0, 20);
    }

    /**
     * Clears all per-round state for a new betting phase. balance, keepBalance, roundsPlayed,
     * paused and the warning flags are left as they are. Zeroing timer makes the next paint rerun
     * the balance setup, and only the two written columns of bets are cleared.
     */
    public final void resetGame() {
        this.gamestages = 0;
        this.stoppedFrames = 0;
        this.Rect = 0;
        this.stage_Limit = 0;
        this.timer = 0;
        this.spinTimer = 0;
        this.rotate_count = 1;
        this.shift = 0;
        this.betpayout = 0;
        this.bet = 0;
        this.stage = 0;
        this.men = 1;
        this.chipIndex = 0;
        this.stake = 1;
        this.chipPopup = 0;
        this.betPlaced = 0;
        this.selectionPending = 0;
        this.bet_type = 0;
        this.bullseye = 0;
        this.numberWin = 0;
        this.oddEvenWin = 0;
        this.colorWin = 0;
        this.numberWinSet = 0;
        this.oddEvenWinSet = 0;
        this.colorWinSet = 0;
        this.result_flag = 0;
        this.flashOn = 1;
        this.flash = 0;
        this.returnAmount = 0;
        this.totalReturn = 0;
        this.totalBetCounted = 0;
        this.totalBet = 0;
        for(int i = 0; i < this.bets.length; ++i) {
            this.bets[i][0] = 0;
            this.bets[i][1] = 0;
        }
    }

    /** Shows the compete screen or the high score name entry depending on the saved balance. */
    public final void goToNextScreen() {
        screenState = 1;
        // Refreshes the score tables before comparing; the test reads the first five scores.
        ScoreStore.load(ScoreStore.scoreNames, ScoreStore.scores);
        // check if this is a high score
        // if not, go to wanna compete?
        if(savedBalance <= ScoreStore.scores[0]
                && savedBalance <= ScoreStore.scores[1]
                && savedBalance <= ScoreStore.scores[2]
                && savedBalance <= ScoreStore.scores[3]
                && savedBalance <= ScoreStore.scores[4]) {
            // Switches the midlet's canvas to the screen named here before showing it.
            midlet.canvas.screenName = "wannacompete";
            midlet.display.setCurrent(midlet.canvas);
        } else // new high score? go to name entry
        {
            // A fresh form is built each time a new high score is reached.
            midlet.nameForm = new NameEntryForm(midlet);
            midlet.display.setCurrent(midlet.nameForm);
        }
    }

    /**
     * Nothing happens on release; all input is handled on press.
     */
    public final void keyReleased(int keyCode) {
    }

    /**
     * Each case pairs a negative device key code with a keypad key. Handlers only change fields,
     * and paint shows the result when it next draws.
     */
    public final void keyPressed(final int keyCode) {
        switch(keyCode) {
            case -7:
            case Canvas.KEY_POUND: {
                // Bet again: counts the round, keeps the balance and resets. resetGame sets stage
                // to 0, so the pause toggle below is skipped.
                if(this.gamestages == 1 && this.result_flag == 1) {
                    // bet again
                    this.roundsPlayed++;
                    this.keepBalance = 1;
                    this.resetGame();
                } else if((this.bet_type == 1 || this.bet_type == 2 || this.bet_type == 3) && this.chipPopup == 0 && this.betPlaced == 0) {
                    // With money left but no bet in row 0, the warning is shown; with a bet, or
                    // with a balance under 1 even without bets, play moves to the summary.
                    if(this.balance >= 1 && this.bets[0][0] <= 0) {
                        this.noBetWarning = 1;
                    } else if(this.balance < 1 || this.bets[0][0] > 0) {
                        this.bet_type = 4;
                    }
                }
                // Pause toggles only during the spin and before the result sheet; resuming returns
                // at once, so the same press does not pause again.
                if(this.stage == 1 && this.result_flag != 1) {
                    if(this.paused) {
                        this.paused = false;
                        return;
                    }
                    if(!this.paused) {
                        this.paused = true;
                    }
                }
                break;
            }
            case -6:
            case Canvas.KEY_STAR: {
                // On the result sheet: the round is counted, and at 4 the method returns so paint
                // shows the trial end screen; otherwise the balance is saved and the score screens
                // follow.
                if(this.result_flag == 1) {
                    this.roundsPlayed++;
                    if(this.roundsPlayed == 4)
                        return;
                    savedBalance = balance;
                    goToNextScreen();
                    return;
                }
                if(this.stage != 1 && this.stage != 0) {
                    break;
                }
                // From betting or spinning, star opens the midlet's submenu with its first entry
                // selected.
                midlet.canvas.selectedIndex = 0;
                midlet.canvas.screenName = "submenu";
                midlet.display.setCurrent(midlet.canvas);
                return;
            }
            case -5:
            case Canvas.KEY_NUM5: {
                // The order of tests matters: instructions go to number mode, the summary starts
                // the spin, an open popup places the bet, otherwise the popup opens, and a press
                // after placing closes it.
                if(this.bet_type == 0) {
                    this.bet_type = 1;
                    this.introFlash = 1;
                    System.out.println(new StringBuffer().append("flash **************").append(this.introFlash).toString());
                } else if(this.bet_type == 4) {
                    // start the spin
                    this.stage = 1;
                } else if(this.chipPopup == 1 && this.betPlaced == 0) {
                    this.betPlaced = 1;
                    this.selectionPending = 1;
                    this.placeBet();
                    if(this.insufficientFunds == 0) {
                        // bet moves to the next row only when placeBet accepted the stake; a
                        // refused row stays as the next free row.
                        this.bet++;
                    }
                } else if(this.stage == 0 && this.chipPopup == 0 && this.noBetWarning == 0 && this.bet < this.bets.length - 1) {
                    // no more bets once the table is full: the summary and the spin also read the row after the last bet
                    this.chipPopup = 1;
                } else if(this.betPlaced == 1) {
                    this.chipPopup = 0;
                    this.betPlaced = 0;
                }
                // On the trial end screen, this press saves the balance, leaves for the score
                // screens and resets the round count.
                if(this.roundsPlayed == 4) {
                    savedBalance = balance;
                    goToNextScreen();
                    this.roundsPlayed = 0;
                    return;
                }
                break;
            }
            case -4:
            case Canvas.KEY_NUM6: {
                // Steps men forward in the active mode, wrapping 32 to 1, 2 to 1 or 4 to 1.
                if(this.bet_type == 1 && this.chipPopup == 0) {
                    this.men++;
                    if(this.men > 32) {
                        this.men = 1;
                    }
                } else if(this.bet_type == 2 && this.chipPopup == 0) {
                    this.men++;
                    if(this.men > 2) {
                        this.men = 1;
                    }
                } else if(this.bet_type == 3 && this.chipPopup == 0) {
                    this.men++;
                    if(this.men > 4) {
                        this.men = 1;
                    }
                }
                // While the popup is open, chipIndex moves right and is held at 4.
                if(this.chipPopup == 1 && this.betPlaced == 0) {
                    if(this.chipIndex >= 4) {
                        this.chipIndex = 4;
                        return;
                    }
                    this.chipIndex++;
                    return;
                }
                break;
            }
            case -3:
            case Canvas.KEY_NUM4: {
                // Steps men backward, wrapping 1 to 32, 2 or 4.
                if(this.bet_type == 1 && this.chipPopup == 0) {
                    this.men--;
                    if(this.men < 1) {
                        this.men = 32;
                    }
                } else if(this.bet_type == 2 && this.chipPopup == 0) {
                    this.men--;
                    if(this.men < 1) {
                        this.men = 2;
                    }
                } else if(this.bet_type == 3 && this.chipPopup == 0) {
                    this.men--;
                    if(this.men < 1) {
                        this.men = 4;
                    }
                }
                // While the popup is open, chipIndex moves left and is held at 0.
                if(this.chipPopup == 1 && this.betPlaced == 0) {
                    if(this.chipIndex <= 0) {
                        this.chipIndex = 0;
                        return;
                    }
                    this.chipIndex--;
                    return;
                }
                break;
            }
            case -2:
            case Canvas.KEY_NUM8: {
                // Cycles the mode 3 to 2 to 1 and back to 3 during selection only, restarting men
                // and the area highlight.
                if(this.stage == 0 && this.bet_type > 0 && this.bet_type != 4) {
                    this.bet_type--;
                    if(this.bet_type < 1) {
                        this.bet_type = 3;
                    }
                    this.men = 1;
                    this.flashOn = 1;
                    this.flash = 0;
                }
                if(this.bet_type == 4) {
                    return;
                }
                break;
            }
            case -1:
            case Canvas.KEY_NUM2: {
                // Cycles the mode 1 to 2 to 3 and back to 1, with the same restart of men and
                // highlight.
                if(this.stage == 0 && this.bet_type > 0 && this.bet_type != 4) {
                    this.bet_type++;
                    if(this.bet_type > 3) {
                        this.bet_type = 1;
                    }
                    this.men = 1;
                    this.flashOn = 1;
                    this.flash = 0;
                }
                if(this.bet_type == 4) {
                    return;
                }
                break;
            }
            default:
                break;
        }
    }
}
