package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextPager {
	private int width;
	/**
	 * At most 100 lines are stored.
	 */
	private final String[] lines=new String[100];

	private int lineCount=0;
	private int  charWidth;
	private int lastBreakIndex=0;
	private int lastBreakLength=0;
	private int charsOnLine=0;
	private Font font;
	private int currentChar = 0;
	private final int height;
	private int visibleLines;
	private int scrollOffset = 0;

	private final Image arrowImage;
	private int totalLines;

	public TextPager(String text, int lineWidth, int width, int height, Image arrows) {
		
		this.width = width;
		this.height = height;
		this.arrowImage = arrows;
		totalLines = 0;
		this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		String word = "";
		fontImages = new Image[3];
		
		// Gets  the width of a standard character in the fontUsed.
		charWidth = font.charWidth('A');
		// A failed load leaves the remaining fontImages entries null.
		try {			
			fontImages[0] = Image.createImage("/font1.png");
			fontImages[1] = Image.createImage("/font.png");
			fontImages[2] = Image.createImage("/wide-font.png");
		} catch(Exception e) {
			System.out.println("Error in DrawText");
		}
		// Widths assume every character is as wide as 'A'. With charWidth 8, a line splits once it
		// holds 25 characters (a lineWidth of 200 pixels).
		for (int j = 0; j < text.length() && lineCount < lines.length; j++) {

			// Gets the current char of the Strinng.
			currentChar = text.charAt(j);
			charsOnLine++;
			word = word + text.charAt(j);
			//By now the width of a word is known it is simply the length of the
			//string multiplied by the width of a character.
			int wordWidth = word.length() * charWidth;

			// Has a breaking character been reached?
			if ((currentChar == ' ') || (currentChar == '.') || (currentChar == '!')
				|| ( currentChar == '?') || (currentChar == ',') || (currentChar == '-')
				|| (currentChar == '=')) {
				//record the position of the breaking character
				lastBreakIndex = j;
				lastBreakLength = charsOnLine;

			}

			// Is this a newLine control character?
			if (currentChar == '~') {
				// A '~' as the first character of a line stores nothing, so repeated '~' never
				// yields blank lines.
				if (charsOnLine != 1) {
					if (word.length() > 0)
						lines[lineCount] = word.substring(0, word.length() - 1);
					else
						lines[lineCount] = "";
					lineCount++;
				}

				word = "";
				charsOnLine = 0;
				lastBreakLength = 0;
						}

			//Is the line full (lineWidth) or the text ended?
			if (wordWidth >= lineWidth || j >= text.length() - 1) {
				//Was a breaking character seen on this line?
				if (lastBreakLength > 0) {
					if (wordWidth < lineWidth) { //reached end of text...
						lines[lineCount] = word.substring(0, word.length());
						lineCount++;
						charsOnLine = 0;
						lastBreakLength = 0;
						break;
					}
					//break the line after the last breaking character
					lines[lineCount] = word.substring(0, lastBreakLength);
					// The loop's j++ resumes just after the breaking character. The stored line
					// ends with it, because lastBreakLength counts up to and including it.
					j = lastBreakIndex;
					lineCount++;
					word = "";
					charsOnLine = 0;
					lastBreakLength = 0;
				} else { // line is filled only by a single long word
					if (wordWidth < lineWidth) { //reached end of text...
						lines[lineCount] = word.substring(0, word.length());
						lineCount++;
						charsOnLine = 0;
						lastBreakLength = 0;
						break;
					}
					if (word.length() > 0)
						lines[lineCount] = word.substring(0, word.length() - 1);
					else
						lines[lineCount] = "";
					// The overflowing character was cut from this line, so stepping back reads it
					// again as the first character of the next line.
					j--;
					lineCount++;
					word = "";
					charsOnLine = 0;
					lastBreakLength = 0;
				}
			}
		}
		totalLines = lineCount;
	}

	public final void drawLines(Graphics g, int x, int y, int anchor, int color, int maxWidth) {
		g.setColor(0x000F0000);
		// visibleLines stays 0 until the first call here, and drawScrollArrows and getVisibleLines
		// read it.
		visibleLines = 14;
		g.setColor(0X00CD3C03);

		// Rows are 15 pixels apart, and null entries past the last line are skipped.
		for (int i = scrollOffset; i < scrollOffset + visibleLines; i++)
			if (lines[i] != null)
				g.drawString(lines[i], x, y + (i - scrollOffset) * 15, Graphics.TOP | Graphics.HCENTER);
	}

	public final void drawScrollArrows(Graphics g) {
		if (scrollOffset > 0) {
			// arrowImage holds two arrows side by side. This clip shows only its left half, the up
			// arrow.
			g.setClip(((width / 2) - 6), 0, (arrowImage.getWidth() / 2), arrowImage.getHeight());
			g.drawImage(arrowImage, (width / 2) - 6, 0, Graphics.TOP | Graphics.LEFT);
		}
		if (scrollOffset + visibleLines < totalLines) {
			// Anchored RIGHT at width/2+12, the image's right half falls inside this clip, showing
			// the down arrow.
			g.setClip(((width / 2) + 12 - (arrowImage.getWidth()/2) ), height - arrowImage.getHeight(), (arrowImage.getWidth() / 2), arrowImage.getHeight());
			g.drawImage(arrowImage, (width / 2) + 12, height - arrowImage.getHeight(), Graphics.TOP | Graphics.RIGHT);
		}
		g.setClip(0, 0, width, height);

	}

	public final int getLineCount() {
		return totalLines;
	}

	public final int getScrollOffset() {
		return scrollOffset;
	}

	public final int getVisibleLines() {
		return visibleLines;
	}

	final void setScrollOffset(int i) {
		System.out.println("i = " + i);
		scrollOffset = i;
	}
	
	private int smallCharsPerRow = 6;
	private int largeCharsPerRow = 7;
	private Image[] fontImages;
	
	public final void drawText(Graphics g, String text, int x, int y, int align, int fontIndex){
	
		int offsetX, offsetY;
		int startX = x;
		
		if(text.length() > 0){
			int charSize;
			int charsPerRow;
			if(fontIndex == 0) {
				charSize = 9;
				charsPerRow = smallCharsPerRow;
			} else {
				charSize = 15;
				charsPerRow = largeCharsPerRow;
			}
			
			if(align == (Graphics.TOP | Graphics.HCENTER)){
				startX = x - ( (text.length() * (charSize>>1)  ) );
			} else if(align == (Graphics.TOP | Graphics.RIGHT) || align == (Graphics.BOTTOM | Graphics.RIGHT) ){
				startX = x - ( text.length() * (charSize)  );	}
			
			for(int j = 0; j < text.length(); j++){
				int imgIndex;			
				// Letters of either case map to 0..25, and digits to 32..41. The listed
				// symbols take the indices set in the switch below.
				if(text.charAt(j)>= '0'  && text.charAt(j)<= '9'	 )
					imgIndex = (text.charAt(j) - 16 );
				else if(text.charAt(j)>= 'a' && text.charAt(j)<= 'z')
					imgIndex = (text.charAt(j) - 97 );
				else
					imgIndex = (text.charAt(j) - 65 );
				switch(text.charAt(j)){
					case '%': imgIndex = 42; break;
					case '$': imgIndex = 31; break;
					case ',': imgIndex = 30; break;
					case '.': imgIndex = 29; break;
					case ':': imgIndex = 28; break;
					case '[': imgIndex = 26; break;
					case ']': imgIndex = 27; break;
				}
				// For fontIndex 0 (9 pixels, 6 per row), 'h' is index 7, which is column 1, row 1,
				// so offsetX = offsetY = 9.
				offsetX = (imgIndex - (imgIndex / charsPerRow) * charsPerRow) * (charSize);
				offsetY = (imgIndex / charsPerRow) * (charSize);
				// The clip exposes one cell, and the sheet is drawn shifted so that cell lands
				// here.
				g.setClip(startX + j * (charSize), y, (charSize), (charSize));
				g.drawImage(fontImages[fontIndex], (startX + (j * charSize)) - offsetX, y - (offsetY), Graphics.TOP | Graphics.LEFT);
				
			}
		}
		g.setClip(0, 0, width, height);
	}


	

}
