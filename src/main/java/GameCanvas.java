/*
 * Draws the app's loading, intro, menu and information screens on a full-screen canvas and turns
 * key presses into moves between them. The screen shown is the string in screenName. paint
 * branches on it, and keyPressed, keyReleased and the forms change it. The repaint loop calls
 * paint about every 60 ms, so the per-frame values loadProgress, frameCounter and scrollOffset
 * change once per frame. The first loading frame starts run on a new thread to load the images,
 * and the loading screen waits for that thread before moving to the intro. Choosing to play hands
 * the display to midlet.game, and exiting saves the balance through ScoreStore.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * FullCanvas takes the whole screen without command labels, so soft-key captions such as Back are
 * drawn as text and the soft keys arrive as raw key codes in keyPressed.
 */
public final class GameCanvas extends FullCanvas implements Runnable {
    Wheelette_N60 midlet;
    /**
     * Read once in the constructor and used to centre images and text and to place the Back
     * caption and arrows.
     */
    int screenWidth,screenHeight;
    /**
     * paint handles loading, intro, menu, submenu, instruction, topscore, wannacompete, about and
     * HOF. Any other value draws nothing, and most keys ignore it.
     */
    String screenName="loading";
    /**
     * Shared by the main menu and the submenu. Leaving the submenu for the menu resets it to 0,
     * and so do the forms that return to the canvas.
     */
    int selectedIndex=0;
    /**
     * On the loading screen this is the red bar's width in pixels and grows by 5 per frame. On the
     * intro it is reused as a counter that runs from 0 to 10.
     */
    int loadProgress=0;
    /**
     * scrollOffset is added to each instruction line's y and stays at 0 or below. scrollDirection
     * is 0 when still, 1 while up is held and 2 while down is held.
     */
    int scrollOffset,scrollDirection=0;
    /**
     * Counts paint calls, and the blinking scroll arrows use it.
     */
    int frameCounter = 0;
    /**
     * Runs run() and is joined when the loading bar completes.
     */
    Thread loader;
    Image arrowUpImage,arrowDownImage,menuButtonOverImage,menuButtonImage,menuDesignTopImage,menuDesignBottomImage,backgroundImage,logoImage,introImage;
    /**
     * Entry 0 is relabelled by paint to match the game state, and the label of entry 2 also serves
     * as the sound state. The order must match the selectedIndex branches in keyPressed.
     */
    String mainMenuItems[] = {"Start Game","Instructions","Sound(on)","Top Score","Global Scrorecard","About Starling Games","Exit"};
    /**
     * The order must match indices 0 to 3 in the submenu branch of keyPressed.
     */
    String submenuItems[] = {"Continue","New Game","Menu","Exit"};
    public String aboutLines[] = {"Did you know that","Fugu is a fatal ","delicacy? Now ","experience the same","heart pounding but yet","deliciously prepared","menu of games @","www.starling.example.","What r u waiting ","for ? Get Hooked!"};
    /**
     * The 25 lines reach y 425 unscrolled, which is taller than the text area, so the instruction
     * screen scrolls them.
     */
    public String instructionLines[] = {"Betting Options:","Click on the number","you want to bet on.","You can choose","multiple numbers too.","You can also choose","a colour bet if you","click on either the","red/black/blue/green","option.","You can also choose","an odds/even bet if","you wish to bet on","an odd number or an ","even number.","To begin the game","you need to enter","a unit stake.","You have a choice of","1, 5, 10, 25, 50.","Once you complete","your bet, Press Spin","to watch whether the","Ferris Wheel brings","you Fortune. "};

    /**
     * Only the logo loads here, so the loading screen can draw it on its first frame. A failure is
     * printed and leaves logoImage null.
     */
    GameCanvas(Wheelette_N60 mainMidlet) {
       midlet=mainMidlet;
       screenWidth=getWidth();
       screenHeight=getHeight();
       try {
       logoImage = Image.createImage("/fuguLogo.gif");
       } catch (Exception e1) {
       System.out.println("starlinglogo exception" + e1);
       }
 }

    // Loads the remaining images in the background while the loading screen is shown
    public final void run() {
	// One try covers every load, so the first failure is printed and each image after it stays
	// null.
	try {
            arrowUpImage = Image.createImage("/arrup.png");
	    arrowDownImage = Image.createImage("/arrdown.png");
	    menuButtonOverImage = Image.createImage("/menu_btn_over.png");
	    menuButtonImage = Image.createImage("/menu_btn.png");
	    menuDesignTopImage = Image.createImage("/menudesign1.png");
	    menuDesignBottomImage = Image.createImage("/menudesign2.png");
	    backgroundImage = Image.createImage("/menuscreen.png");
            introImage = Image.createImage("/intro.png");
            System.out.println("images loaded");
                } catch (Exception e) {
                    System.out.println("Exception caught " + e);
                }
	}

    public final void paint(Graphics g){
	    // Counted before branching, so it advances on every screen.
	    frameCounter++;
	    if (screenName.equals("loading")) {
		    // loadProgress is 0 only on the first loading frame, so the loader thread is started
		    // once.
		    if(loadProgress==0) (loader=new Thread(this)).start();
                    g.drawImage(logoImage, screenWidth/2,screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);
                    g.setColor(0,0,0);
		    // A black 100-pixel track at (39,192), with a red fill loadProgress pixels wide drawn
		    // over it.
		    g.fillRect(39, 192, 100, 8);
                    g.setColor(255,0,0);
		    g.fillRect(39, 192, loadProgress, 8);
		    // At 5 per frame the check passes on the 21st frame, right after the full 100-pixel
		    // bar is drawn. At the repaint loop's 60 ms pace that is about 1.3 s.
		    loadProgress+=5;
		    if (loadProgress >=105) {
			    // the intro and the menus draw the images that the loader sets
			    try { loader.join(); } catch (InterruptedException e) { }
			    screenName="intro";
		    }
	    } else if (screenName.equals("intro")) {
		// start is called on every intro frame while sound is on. A Player that is already started
		// returns at once, so the tune is not restarted.
		if (midlet.game.introSoundOn == true){
                    try {
		    midlet.introPlayer.start();
		    } catch (Exception e) {
		    System.out.println("exception caught");
                    }
		}
		loadProgress++;
		g.drawImage(introImage,0,0,Graphics.TOP|Graphics.LEFT);
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
		if (loadProgress>10) loadProgress=0;
	    } else if (screenName.equals("submenu")) {
		// The submenu is drawn over the shared background, with its frame pieces at y 51 and 143.
		g.drawImage(backgroundImage,0,0,Graphics.TOP|Graphics.LEFT);
		g.drawImage(menuDesignTopImage,48,51,Graphics.TOP|Graphics.LEFT);
		g.drawImage(menuDesignBottomImage,48,143,Graphics.TOP|Graphics.LEFT);
		// Button rows are 20 pixels apart starting at y 66. The selected row gets menuButtonImage
		// and the others menuButtonOverImage.
		for(int cc=0;cc<submenuItems.length;cc++) {
                    if (cc==selectedIndex) {
                        g.setColor(255,255,0);
                        g.drawImage(menuButtonImage,screenWidth/2,67+cc*20-1,Graphics.HCENTER|Graphics.TOP);
                    } else {
                        g.setColor(255,0,0);
                        g.drawImage(menuButtonOverImage,screenWidth/2,67+cc*20-1,Graphics.HCENTER|Graphics.TOP);
                    }
		}
                // Text sits 4 pixels below each button top. For example, row 1 has its button at y
                // 86 and its text at y 90.
                for(int cc=0;cc<submenuItems.length;cc++) TextRenderer.drawText(g,submenuItems[cc],screenWidth/2,64+cc*20+6,Graphics.TOP|Graphics.LEFT,0,TextRenderer.fontHighlight);
		g.setClip(0,0,screenWidth,screenHeight);
            } else if (screenName.equals("menu")) {
                try {
		  // Stopped on every menu frame, so the intro tune ends once the menu appears. Errors are
		  // only printed.
		  midlet.introPlayer.stop();
		  } catch (Exception e) {
                  System.out.println("Exception in Playing Intro Sound "+e);
		}
		g.drawImage(backgroundImage,0,0,Graphics.TOP|Graphics.LEFT);
		g.drawImage(menuDesignTopImage,48,23,Graphics.TOP|Graphics.LEFT);
		g.drawImage(menuDesignBottomImage,48,175,Graphics.TOP|Graphics.LEFT);
		// gameStarted 1 with screenState 0 shows Continue, and with screenState 1 it shows Play
		// Again. In other states the label keeps whatever it was last set to.
		if(midlet.game.gameStarted==1 && midlet.game.screenState==0){ mainMenuItems[0]="Continue"; }
		else if(midlet.game.gameStarted==1 && midlet.game.screenState==1){ mainMenuItems[0]="Play Again"; }
                // Seven rows 20 pixels apart, with buttons at y 39 through 159 and each text 4
                // pixels lower.
                for(int cc=0;cc<mainMenuItems.length;cc++)
		{
                    if (cc==selectedIndex) {
                        g.setColor(255,255,0);
						g.drawImage(menuButtonImage,screenWidth/2,40+cc*20-1,Graphics.HCENTER|Graphics.TOP);
                    } else {
                        g.setColor(255,0,0);
                        g.drawImage(menuButtonOverImage,screenWidth/2,40+cc*20-1,Graphics.HCENTER|Graphics.TOP);
                    }
		}
		for(int cc=0;cc<mainMenuItems.length;cc++) TextRenderer.drawText(g,mainMenuItems[cc],screenWidth/2,37+cc*20+6,Graphics.TOP|Graphics.LEFT,0,TextRenderer.fontHighlight);
                g.setClip(0,0,screenWidth,screenHeight);

            } else if (screenName.equals("instruction")) {
		g.drawImage(backgroundImage,0,0,Graphics.TOP|Graphics.LEFT);
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
		g.setColor(0,0,255);
		TextRenderer.drawText(g,"Instructions",screenWidth/2,18,Graphics.TOP|Graphics.LEFT,0,TextRenderer.fontNormal);
		for(int cc=0;cc<instructionLines.length;cc++) {
                    // only lines inside the visible text area are drawn
                    if (50+cc*15+scrollOffset<175 && 50+cc*15+scrollOffset>40)
                    TextRenderer.drawText(g,instructionLines[cc],screenWidth/2,50+cc*15+scrollOffset,Graphics.TOP|Graphics.LEFT,0,TextRenderer.fontNormal);
		}
		g.setClip(0,0,screenWidth,screenHeight);
		// Scrolling happens only while the text bottom (50 + 25·15 = 425) is below screenHeight −
		// 50. Up adds 5 until the offset reaches 0. Down subtracts 5 while the bottom is still
		// past the limit. On a 208-pixel-high screen the limit is 158, so the offset stops at
		// −270, where the bottom is 155.
		if(50+instructionLines.length*15 > screenHeight-50) {
			if (scrollDirection==1) {
                    if (scrollOffset<0) scrollOffset+=5;
            } else if (scrollDirection==2) {
                if ((50+instructionLines.length*15+scrollOffset)>screenHeight-50) scrollOffset-=5;
			}
		}
		if(50+instructionLines.length*15>screenHeight-50) {
			// The up arrow shows only once the text has scrolled. Skipping it on each eighth frame
			// makes it blink.
			if (scrollOffset<0) if ((frameCounter%8)!=0) g.drawImage(arrowUpImage,screenWidth/2,35,Graphics.HCENTER|Graphics.TOP);
			// The down arrow shows while more text lies below the limit, and it blinks the same
			// way.
			if (50+instructionLines.length*15+scrollOffset>screenHeight-50) if ((frameCounter%8)!=0) g.drawImage(arrowDownImage,screenWidth/2,screenHeight-23,Graphics.HCENTER|Graphics.BOTTOM);
		}
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
		// The Back caption sits over the right soft key (−7), which returns to the menu.
		TextRenderer.drawText(g,"Back",screenWidth-30,screenHeight-22,Graphics.TOP|Graphics.LEFT,0,TextRenderer.fontNormal);
		g.setClip(0,0,screenWidth,screenHeight);
            } else if (screenName.equals("topscore")) {
                g.drawImage(backgroundImage,0,0,Graphics.TOP|Graphics.LEFT);
		g.setColor(255,83,0);
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
		TextRenderer.drawText(g,"Top Score",screenWidth/2,20,Graphics.TOP|Graphics.LEFT,0,TextRenderer.fontNormal);
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
		// Sorted again on every frame before drawing. The arrays are ScoreStore statics that
		// NameEntryForm also writes.
		ScoreStore.sortScores(ScoreStore.scoreNames,ScoreStore.scores);
		// Lists every entry except the last one. Row cc is at y 55 + 20·cc, with the name at x 50
		// and the score at x 115.
		for(int cc=0;cc<ScoreStore.scores.length-1;cc++){
	    TextRenderer.drawText(g,""+ScoreStore.scoreNames[cc],50,cc*20+52+3,Graphics.TOP|Graphics.LEFT,0,TextRenderer.fontNormal);
	    TextRenderer.drawText(g,""+ScoreStore.scores[cc],115,cc*20+52+3,Graphics.TOP|Graphics.LEFT,0,TextRenderer.fontNormal);
		}
		g.setClip(0,0,screenWidth,screenHeight);
		g.setColor(255,0,150);
	    // One horizontal rule per entry, starting at y 47 in 20-pixel steps. The three vertical
	    // rules run a fixed 47 to 147, which spans five rows.
	    for(int i=0;i<ScoreStore.scores.length;i++) {
			g.drawLine(18,47+i*20,screenWidth-18,47+i*20);
	    }
            g.drawLine(18,47,18,147);
            g.drawLine(screenWidth/2,47,screenWidth/2,147);
            g.drawLine(screenWidth-18,47,screenWidth-18,147);
	    g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
		TextRenderer.drawText(g,"Back",screenWidth-30,screenHeight-22,Graphics.TOP|Graphics.LEFT,0,TextRenderer.fontNormal);
		g.setClip(0,0,screenWidth,screenHeight);
            } else if (screenName.equals("wannacompete")) {
                // The solid fill is drawn first and the background image is drawn over it.
                g.setColor(0x60,0x9B,0xF3);
		g.fillRect(0,0,screenWidth,screenHeight);
		g.setColor(0,0,0x80);
		g.drawImage(backgroundImage,0,0,Graphics.TOP|Graphics.LEFT);
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
		TextRenderer.drawText(g,"Submit your score to",screenWidth/2,60,Graphics.TOP|Graphics.LEFT,0,TextRenderer.fontNormal);
		TextRenderer.drawText(g,"compete with gamers",screenWidth/2,75,Graphics.TOP|Graphics.LEFT,0,TextRenderer.fontNormal);
		TextRenderer.drawText(g,"all round the globe.",screenWidth/2,90,Graphics.TOP|Graphics.LEFT,0,TextRenderer.fontNormal);
		TextRenderer.drawText(g,"( This feature will",screenWidth/2,105,Graphics.TOP|Graphics.LEFT,0,TextRenderer.fontNormal);
		TextRenderer.drawText(g,"depend on carrier ",screenWidth/2,120,Graphics.TOP|Graphics.LEFT,0,TextRenderer.fontNormal);
		TextRenderer.drawText(g,"networks and handset",screenWidth/2,135,Graphics.TOP|Graphics.LEFT,0,TextRenderer.fontNormal);
		TextRenderer.drawText(g,"compatibility. )",screenWidth/2,150,Graphics.TOP|Graphics.LEFT,0,TextRenderer.fontNormal);
			// Yes and No sit over the left (−6) and right (−7) soft keys. keyPressed opens
			// ScoreSubmitForm on −6 and returns to the menu on −7.
			TextRenderer.drawText(g,"Yes",30,screenHeight-20,Graphics.TOP|Graphics.LEFT,0,TextRenderer.fontNormal);
			TextRenderer.drawText(g,"No",screenWidth-30,screenHeight-20,Graphics.TOP|Graphics.LEFT,0,TextRenderer.fontNormal);
			g.setClip(0,0,screenWidth,screenHeight);
		}
        else if (screenName.equals("about")) {
		g.setColor(255,83,0);
		g.drawImage(backgroundImage,0,0,Graphics.TOP|Graphics.LEFT);
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
		TextRenderer.drawText(g,"About Starling Games ",screenWidth/2,18,Graphics.TOP|Graphics.LEFT,0,TextRenderer.fontNormal);
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
		// About lines are drawn 15 pixels apart, starting at y 38.
		for(int cc=0;cc<aboutLines.length;cc++)
			TextRenderer.drawText(g,aboutLines[cc],screenWidth/2,32+cc*15+6,Graphics.TOP|Graphics.LEFT,0,TextRenderer.fontNormal);
			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
			TextRenderer.drawText(g,"Back",screenWidth-30,screenHeight-22,Graphics.TOP|Graphics.LEFT,0,TextRenderer.fontNormal);
			g.setClip(0,0,screenWidth,screenHeight);
        } else if (screenName.equals("HOF")) {
            g.drawImage(backgroundImage,0,0,Graphics.TOP|Graphics.LEFT);
			TextRenderer.drawText(g,"Global Scorecard",screenWidth/2,25,Graphics.TOP|Graphics.LEFT,0,TextRenderer.fontNormal);
			TextRenderer.drawText(g,"Retrieval of  ",screenWidth/2,50,Graphics.TOP|Graphics.LEFT,0,TextRenderer.fontNormal);
			TextRenderer.drawText(g,"Global Scorecard",screenWidth/2,65,Graphics.TOP|Graphics.LEFT,0,TextRenderer.fontNormal);
			TextRenderer.drawText(g,"will depend on ",screenWidth/2,80,Graphics.TOP|Graphics.LEFT,0,TextRenderer.fontNormal);
			TextRenderer.drawText(g,"carrier networks ",screenWidth/2,95,Graphics.TOP|Graphics.LEFT,0,TextRenderer.fontNormal);
			TextRenderer.drawText(g,"and handset ",screenWidth/2,110,Graphics.TOP|Graphics.LEFT,0,TextRenderer.fontNormal);
			TextRenderer.drawText(g,"compatibility.",screenWidth/2,125,Graphics.TOP|Graphics.LEFT,0,TextRenderer.fontNormal);
			TextRenderer.drawText(g,"Back",screenWidth-30,screenHeight-22,Graphics.TOP|Graphics.LEFT,0,TextRenderer.fontNormal);
			// Continue sits over the left soft key, which opens HallOfFameForm from this screen.
			TextRenderer.drawText(g,"Continue",40,screenHeight-22,Graphics.TOP|Graphics.LEFT,0,TextRenderer.fontNormal);
            g.setClip(0,0,screenWidth,screenHeight);
        }
    }

    /**
     * The codes −1 to −7 are FullCanvas's up, down, left, right, centre and soft keys. Each arrow
     * and the centre key share a branch with number key 2, 8, 4, 6 or 5.
     */
    public final void keyPressed(int keyCode){
		switch(keyCode) {
			case -1:
			case Canvas.KEY_NUM2:
				// Moving up from the first item wraps to the last.
				if (screenName.equals("menu")) { selectedIndex--; if (selectedIndex<0) selectedIndex=mainMenuItems.length-1; }
				else if (screenName.equals("submenu")) { selectedIndex--; if (selectedIndex<0) selectedIndex=submenuItems.length-1; }
				else if (screenName.equals("instruction")) scrollDirection=1;
				break;
            case -2:
			case Canvas.KEY_NUM8:
				// Moving down from the last item wraps to the first.
				if (screenName.equals("menu")) { selectedIndex++; if (selectedIndex>mainMenuItems.length-1) selectedIndex=0; }
				else if (screenName.equals("submenu")) { selectedIndex++; if (selectedIndex>submenuItems.length-1) selectedIndex=0; }
				else if (screenName.equals("instruction")) scrollDirection=2;
				break;
            case -3:
			case Canvas.KEY_NUM4:
				break;
            case -4:
			case Canvas.KEY_NUM6:
				break;
			case -5:
			case Canvas.KEY_NUM5:
				// Fire or 5 on the intro skips straight to the menu.
				if (screenName.equals("intro")) screenName="menu";
				else if (screenName.equals("menu")) {
                    if (selectedIndex==0) {
					    // Marks the game as started so the menu later offers Continue. A game
					    // showing Play Again (screenState 1) is reset before it is shown.
					    midlet.game.gameStarted=1;
					    if (midlet.game.screenState==1) {
						midlet.game.resetGame();
						midlet.game.screenState=0;
					    }
					    midlet.display.setCurrent(midlet.game);
                    } else if (selectedIndex==1) {
						scrollOffset=0;
						screenName="instruction";
                    } else if (selectedIndex==2) {
						// The sound state is read from the label itself, and introSoundOn is kept
						// in step with it.
						if (mainMenuItems[selectedIndex].equals("Sound(on)")) {
							mainMenuItems[selectedIndex]="Sound(off)";
							midlet.game.introSoundOn=false;
						} else if (mainMenuItems[selectedIndex].equals("Sound(off)")) {
							mainMenuItems[selectedIndex]="Sound(on)";
							midlet.game.introSoundOn=true;
						}
                    } else if (selectedIndex==3) {
						screenName="topscore";
                    } else if (selectedIndex==4) {
						screenName="HOF";
                    } else if (selectedIndex==5) {
						screenName="about";
                    } else if (selectedIndex==6) {
						exitGame();
                    }
                } else if (screenName.equals("submenu")) {
                    if (selectedIndex==0) {
					    midlet.display.setCurrent(midlet.game);
                    } else if (selectedIndex==1) {
						// New Game sets the start balance to 1000 and keepBalance to 0, then
						// resets the game before showing it.
						ScoreStore.startBalance=1000;
						midlet.game.keepBalance=0;
						midlet.game.resetGame();
						midlet.game.screenState=0;
						midlet.display.setCurrent(midlet.game);
                    } else if (selectedIndex==2) {
						screenName="menu";
						// The main menu has more items than the submenu, so the highlight starts
						// over at the top.
						selectedIndex=0;
                    } else if (selectedIndex==3) {
						exitGame();
                    }
                }
                break;
            default: {
				// The left soft key acts only on the HOF and wannacompete screens. Each press
				// builds a new form, stores it on the midlet and shows it.
				if (keyCode==-6) {
                    if (screenName.equals("HOF")) {
						midlet.hallOfFame=new HallOfFameForm(midlet);
						midlet.display.setCurrent(midlet.hallOfFame);
                    } else if (screenName.equals("wannacompete")) {
						midlet.submitForm=new ScoreSubmitForm(midlet);
						midlet.display.setCurrent(midlet.submitForm);
                    }
                } else if (keyCode==-7 && !screenName.equals("loading")) {
					screenName="menu";
                }
            }
    }
    }

    /**
     * Releasing up or down ends scrolling. Other keys and screens are ignored.
     */
    public final void keyReleased(int keyCode) {
            switch(keyCode) {
            case -1:
            case Canvas.KEY_NUM2:
				if (screenName.equals("instruction")) scrollDirection=0; break;
            case -2:
            case Canvas.KEY_NUM8:
            if (screenName.equals("instruction")) scrollDirection=0; break;
            }
    }

    /**
     * The current balance becomes the saved start balance before the app is torn down.
     * destroyApp(true) closes the players through pauseApp, and notifyDestroyed then ends the
     * MIDlet.
     */
    final void exitGame() {
		ScoreStore.startBalance = midlet.game.balance;
	System.out.println("RMS.startBalance********** "+ScoreStore.startBalance);
		ScoreStore.save();
	midlet.destroyApp(true);
	midlet.notifyDestroyed();
    }
}
