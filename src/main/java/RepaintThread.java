/**
 * Repaints whichever of the midlet's two canvases is shown, about every 60 ms, without end. An
 * exception is printed and the inner loop starts again.
 */
final class RepaintThread extends Thread {
    Wheelette_N60 midlet;

    RepaintThread(Wheelette_N60 mainMidlet) {
        midlet = mainMidlet;
    }

    public final void run() {
        while (true) {
            try {
		while(true) {
                    if (midlet.display.getCurrent() == midlet.canvas) {
                         midlet.canvas.repaint();
		    } else if (midlet.display.getCurrent() == midlet.game) {
                         midlet.game.repaint();
		    }

		    Thread.sleep(60);
		}
            } catch (Exception e) {
                 System.out.println("Exception caught " + e);
            }
        }
    }
}
