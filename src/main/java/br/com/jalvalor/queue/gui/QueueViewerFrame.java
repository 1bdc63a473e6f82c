/*
 * Shows a queue's messages in a window through a QueueViewer, and main runs a demo: it puts fifty
 * SimpleMessages into a new ArrayListQueue, then releases them one at a time, pausing 200 ms
 * between steps so the table visibly changes.
 */
package br.com.jalvalor.queue.gui;

import strings.StringDecoder;

import br.com.jalvalor.queue.ArrayListQueue;
import br.com.jalvalor.queue.Queue;
import br.com.jalvalor.queue.QueueReadEnd;
import br.com.jalvalor.queue.QueueWriteEnd;
import br.com.jalvalor.queue.SimpleMessage;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class QueueViewerFrame extends JFrame {
	private QueueViewer viewer;

	public QueueViewerFrame(Queue queue) {
		super(queue.getName());
		
		viewer = new QueueViewer(queue);
		getContentPane().add(viewer);
		// Runs after the viewer is added so the frame is sized to fit it.
		pack();
	}
	
	private static void pause(int milis) {
		try {
			Thread.sleep(milis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args) throws Exception {
		ArrayListQueue queue = new ArrayListQueue(StringDecoder.decode(80630));
		
		QueueViewerFrame f = new QueueViewerFrame(queue);
		f.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent arg0) {
				// Ends the whole process, including the demo loops still running on the main
				// thread.
				System.exit(1);
			}
		});
		f.setVisible(true);
		
		QueueWriteEnd writeEnd = queue.getQueueWriteEnd();
		
		for(int i = 0; i < 50; i++) {
			writeEnd.putMessage(new SimpleMessage());
			pause(200);
		}
		
		QueueReadEnd readEnd = queue.getQueueReadEnd();
		// Releases one message per step until the read end reports none queued.
		while(readEnd.getNumQueuedMessages() > 0) {
			readEnd.releaseMessage();
			pause(200);
		}
	}
}
