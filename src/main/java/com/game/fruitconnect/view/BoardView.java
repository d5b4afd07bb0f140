/*
 * Renders a fruit-matching board as an Android view and carries out the board changes that follow
 * a matched pair. The board is an int grid indexed by column, then row, whose positive values pick
 * pre-rasterized fruit bitmaps; index 0 and the last index on each axis form a border ring that
 * the shifting code leaves out of its scans. resize sizes the grid once, and setPath hands in a
 * connecting route. The next onDraw strokes that route, clears its two end cells, empties the
 * selection and lets applyPhase slide the remaining fruit of the affected lines according to
 * phase.
 */
package com.game.fruitconnect.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.game.fruitconnect.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BoardView extends View {
	/**
	 * Static, so every BoardView shares these dimensions; resize overwrites them and later
	 * allocations read them. They include the border ring, so with 14 columns the inner x range is
	 * 1 to 12.
	 */
	protected static int columns = 14;
	protected static int rows = 8;
	
	/**
	 * Indexed board[x][y]; 0 marks an empty cell and a positive value selects fruitBitmaps at that
	 * index, so stored values must stay within 1 to 18 to have a loaded bitmap.
	 */
	protected int[][] board = new int[columns][rows];
	protected int[][] backBoard = new int[columns][rows];
	
	/**
	 * Side of a cell in pixels and the size each fruit bitmap is rendered at; resize resets it to
	 * the same 50.
	 */
	protected int cellSize = 50;
	
	/**
	 * Slot 0 stays empty because a board value of 0 means no fruit; the constructor fills slots 1
	 * to 18.
	 */
	protected int fruitCount = 19;
	protected Bitmap[] fruitBitmaps = new Bitmap[fruitCount];
	
	/**
	 * Route from one matched fruit to the other; its first and last points are the cells onDraw
	 * clears.
	 */
	private Point[] path = null;
	
	protected List<Point> selected = new ArrayList<Point>();
	
	/**
	 * applyPhase picks its rule from (phase - 1) % 9, so phases 1, 10, 19 and so on shift nothing.
	 */
	public int phase = 1;
	
	/**
	 * Set by the first resize so later calls keep the existing grid.
	 */
	boolean sized = false;

	/**
	 * Rasterizes the eighteen fruit drawables at the cellSize in effect during construction; a
	 * later cellSize change does not rebuild them.
	 */
	public BoardView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		
		Resources res = getResources();
		
		loadFruit(1, res.getDrawable(R.drawable.fruit_01));
		loadFruit(2, res.getDrawable(R.drawable.fruit_02));
		loadFruit(3, res.getDrawable(R.drawable.fruit_03));
		loadFruit(4, res.getDrawable(R.drawable.fruit_04));
		loadFruit(5, res.getDrawable(R.drawable.fruit_05));
		loadFruit(6, res.getDrawable(R.drawable.fruit_06));
		loadFruit(7, res.getDrawable(R.drawable.fruit_07));
		loadFruit(8, res.getDrawable(R.drawable.fruit_08));
		loadFruit(9, res.getDrawable(R.drawable.fruit_09));
		loadFruit(10, res.getDrawable(R.drawable.fruit_10));
		loadFruit(11, res.getDrawable(R.drawable.fruit_11));
		loadFruit(12, res.getDrawable(R.drawable.fruit_12));
		loadFruit(13, res.getDrawable(R.drawable.fruit_13));
		loadFruit(14, res.getDrawable(R.drawable.fruit_14));
		loadFruit(15, res.getDrawable(R.drawable.fruit_15));
		loadFruit(16, res.getDrawable(R.drawable.fruit_16));
		loadFruit(17, res.getDrawable(R.drawable.fruit_17));
		loadFruit(18, res.getDrawable(R.drawable.fruit_18));
	}
	
	/**
	 * Works on columns x = d[0] and x = d[1], packing their fruit toward y = 1 in order; with 8
	 * rows the column 0,0,5,0,7,0,3,0 becomes 0,5,7,3,0,0,0,0. The fill clears the whole column,
	 * border cells included, before the values are written back. If both ends share a column, the
	 * second pass finds it already packed and rewrites it unchanged.
	 */
	private void compactRowLow(int[] d) {
		List<Integer> list = new ArrayList<Integer>();
		
		for (int i = 1; i < board[d[0]].length - 1; i++) {
			if (board[d[0]][i] > 0) list.add(board[d[0]][i]);
		}
		
		if (list.size() > 0) {
			Arrays.fill(board[d[0]], 0);
			
			int j = 1;
			for (Integer a: list) {
				board[d[0]][j] = a;
				j++;
			}
		}
		
		list.clear();
		for (int i = 1; i < board[d[1]].length - 1; i++) {
			if (board[d[1]][i] > 0) list.add(board[d[1]][i]);
		}
		
		if (list.size() > 0) {
			Arrays.fill(board[d[1]], 0);
			
			int j = 1;
			for (Integer a: list) {
				board[d[1]][j] = a;
				j++;
			}
		}
	}
	
	/**
	 * Same columns as compactRowLow, but packs toward y = length - 2 by writing the list from its
	 * last element upward, so 0,0,5,0,7,0,3,0 becomes 0,0,0,0,5,7,3,0.
	 */
	private void compactRowHigh(int[] d) {
		List<Integer> list = new ArrayList<Integer>();
		
		for (int i = 1; i < board[d[0]].length - 1; i++) {
			if (board[d[0]][i] > 0) list.add(board[d[0]][i]);
		}
		
		if (list.size() > 0) {
			Arrays.fill(board[d[0]], 0);
			
			int j = list.size() - 1;
			for (int i = board[d[0]].length - 2; j >= 0; i--) {
				board[d[0]][i] = list.get(j);
				j--;
			}
		}
		
		list.clear();
		
		for (int i = 1; i < board[d[1]].length - 1; i++) {
			if (board[d[1]][i] > 0) list.add(board[d[1]][i]);
		}
		
		if (list.size() > 0) {
			Arrays.fill(board[d[1]], 0);
			
			int j = list.size() - 1;
			for (int i = board[d[1]].length - 2; j >= 0; i--) {
				board[d[1]][i] = list.get(j);
				j--;
			}
		}
	}
	
	/**
	 * Works on rows y = d[2] and y = d[3], sliding their fruit left so they start at x = 1 in the
	 * same order; only cells 1 to length - 2 are cleared, so border cells are left as they are.
	 */
	private void compactColumnLow(int[] d) {
		List<Integer> list = new ArrayList<Integer>();
		
		for (int i = 1; i < board.length - 1; i++) {
			if (board[i][d[2]] > 0) list.add(board[i][d[2]]);
		}
		
		if (list.size() > 0) {
			for (int i = 1; i < board.length - 1; i++) {
				board[i][d[2]] = 0;
 			}
			
			for (int i = 0, j = 1; i < list.size(); i++, j++) {
				board[j][d[2]] = list.get(i);
			}
		}
		
		list.clear();
		for (int i = 1; i < board.length - 1; i++) {
			if (board[i][d[3]] > 0) list.add(board[i][d[3]]);
		}
		
		if (list.size() > 0) {
			for (int i = 1; i < board.length - 1; i++) {
				board[i][d[3]] = 0;
 			}
			
			for (int i = 0, j = 1; i < list.size(); i++, j++) {
				board[j][d[3]] = list.get(i);
			}
		}
	}
	
	/**
	 * Counterpart of compactColumnLow: the fruit of rows d[2] and d[3] end flush against x =
	 * board.length - 2, the last inner column.
	 */
	private void compactColumnHigh(int[] d) {
		List<Integer> list = new ArrayList<Integer>();
		
		for (int i = 1; i < board.length - 1; i++) {
			if (board[i][d[2]] > 0) list.add(board[i][d[2]]);
		}
		
		if (list.size() > 0) {
			for (int i = 1; i < board.length - 1; i++) {
				board[i][d[2]] = 0;
			}
			
			for (int i = list.size() - 1, j = board.length - 2; i >= 0; i--, j--) {
				board[j][d[2]] = list.get(i);
			}
		}
		
		list.clear();
		for (int i = 1; i < board.length - 1; i++) {
			if (board[i][d[3]] > 0) list.add(board[i][d[3]]);
		}
		
		if (list.size() > 0) {
			for (int i = 1; i < board.length - 1; i++) {
				board[i][d[3]] = 0;
			}
			
			for (int i = list.size() - 1, j = board.length - 2; i >= 0; i--, j--) {
				board[j][d[3]] = list.get(i);
			}
		}
	}
	
	/**
	 * Splits each of rows d[2] and d[3] at x = board.length / 2 and pushes each half outward, the
	 * left part toward x = 1 and the right part toward x = length - 2. With 14 columns the halves
	 * are x 1 to 6 and 7 to 12, so fruit at x 3 and 5 move to 1 and 2 while fruit at 8 and 11 move
	 * to 11 and 12.
	 */
	private void compactColumnHalves(int[] d) {
		List<Integer> list = new ArrayList<Integer>();
		
		for (int i = 1; i < board.length/2; i++) {
			if (board[i][d[2]] > 0) list.add(board[i][d[2]]);
		}
		
		if (list.size() > 0) {
			for (int i = 1; i < board.length/2; i++) {
				board[i][d[2]] = 0;
 			}
			
			for (int i = 0, j = 1; i < list.size(); i++, j++) {
				board[j][d[2]] = list.get(i);
			}
		}
		list.clear();
		for (int i = board.length/2; i < board.length - 1; i++) {
			if (board[i][d[2]] > 0) list.add(board[i][d[2]]);
		}
		if (list.size() > 0) {
			for (int i = board.length/2; i < board.length - 1; i++) {
				board[i][d[2]] = 0;
			}
			
			for (int i = list.size() - 1, j = board.length - 2; i >= 0; i--, j--) {
				board[j][d[2]] = list.get(i);
			}
		}
		list.clear();
		for (int i = 1; i < board.length/2; i++) {
			if (board[i][d[3]] > 0) list.add(board[i][d[3]]);
		}
		if (list.size() > 0) {
			for (int i = 1; i < board.length/2; i++) {
				board[i][d[3]] = 0;
			}
			
			for (int i = 0, j = 1; i < list.size(); i++, j++) {
				board[j][d[3]] = list.get(i);
				
			}
		}
		list.clear();
		for (int i = board.length/2; i < board.length - 1; i++) {
			if (board[i][d[3]] > 0) list.add(board[i][d[3]]);
		}
		if (list.size() > 0) {
			for (int i = board.length/2; i < board.length - 1; i++) {
				board[i][d[3]] = 0;
			}
			
			for (int i = list.size() - 1, j = board.length - 2; i >= 0; i--, j--) {
				board[j][d[3]] = list.get(i);
			}
		}
		
		list.clear();
	}
	
	/**
	 * Does for columns d[0] and d[1] what compactColumnHalves does for rows, splitting at y = rows
	 * / 2; with 8 rows the upper part y 1 to 3 packs toward y = 1 and the lower part y 4 to 6
	 * toward y = 6. Its scans are bounded by the static rows rather than the column length.
	 */
	private void compactRowHalves(int[] d) {
		List<Integer> list = new ArrayList<Integer>();
		
		for (int i = 1; i < rows/2; i++) {
			if (board[d[0]][i] > 0) list.add(board[d[0]][i]);
		}
		
		if (list.size() > 0) {
			for (int i = 1; i < rows/2; i++) {
				board[d[0]][i] = 0;
			}
			
			// i runs one ahead of the list index, so list.get(i - 1) lands at y = i starting from
			// 1.
			for (int i = 1, j = 1; i - 1 < list.size(); j++, i++) {
				board[d[0]][j] = list.get(i - 1);
			}
		}
		list.clear();
		for (int i = rows/2; i < rows - 1; i++) {
			if (board[d[0]][i] > 0) list.add(board[d[0]][i]);
		}
		if (list.size() > 0) {
			for (int i = rows/2; i < rows - 1; i++) {
				board[d[0]][i] = 0;
			}
			
			for (int i = list.size() - 1, j = rows - 2; i >= 0; i--, j--) {
				board[d[0]][j] = list.get(i);
			}
		}
		list.clear();
		for (int i = 1; i < rows/2; i++) {
			if (board[d[1]][i] > 0) list.add(board[d[1]][i]);
		}
		if (list.size() > 0) {
			for (int i = 1; i < rows/2; i++) {
				board[d[1]][i] = 0;
			}
			
			for (int i = 1, j = 1; i - 1 < list.size(); j++, i++) {
				board[d[1]][j] = list.get(i - 1);
			}
		}
		list.clear();
		for (int i = rows/2; i < rows - 1; i++) {
			if (board[d[1]][i] > 0) list.add(board[d[1]][i]);
		}
		if (list.size() > 0) {
			for (int i = rows/2; i < rows - 1; i++) {
				board[d[1]][i] = 0;
			}
			
			for (int i = list.size() - 1, j = rows - 2; i >= 0; i--, j--) {
				board[d[1]][j] = list.get(i);
			}
		}
	}
	
	/**
	 * Pushes each half of rows d[2] and d[3] toward the centre instead: the left part ends at x =
	 * length / 2 - 1 and the right part starts at x = length / 2. With 14 columns, fruit at x 2
	 * and 4 move to 5 and 6, and fruit at 9 and 12 move to 7 and 8.
	 */
	private void compactColumnHalvesMirror(int[] d) {
		List<Integer> list = new ArrayList<Integer>();
		
		for (int i = 1; i < board.length/2; i++) {
			if (board[i][d[2]] > 0) list.add(board[i][d[2]]);
		}
		
		if (list.size() > 0) {
			for (int i = 1; i < board.length/2; i++) {
				board[i][d[2]] = 0;
 			}
			
			for (int i = list.size() - 1, j = board.length/2 - 1; i >= 0; i--, j--) {
				board[j][d[2]] = list.get(i);
			}
		}
		list.clear();
		for (int i = board.length/2; i < board.length - 1; i++) {
			if (board[i][d[2]] > 0) list.add(board[i][d[2]]);
		}
		if (list.size() > 0) {
			for (int i = board.length/2; i < board.length - 1; i++) {
				board[i][d[2]] = 0;
			}
			
			for (int i = 0, j = board.length/2; i < list.size(); i++, j++) {
				board[j][d[2]] = list.get(i);
			}
		}
		list.clear();
		for (int i = 1; i < board.length/2; i++) {
			if (board[i][d[3]] > 0) list.add(board[i][d[3]]);
		}
		if (list.size() > 0) {
			for (int i = 1; i < board.length/2; i++) {
				board[i][d[3]] = 0;
			}
			
			for (int i = list.size() - 1, j = board.length/2 - 1; i >= 0; i--, j--) {
				board[j][d[3]] = list.get(i);
			}
		}
		list.clear();
		for (int i = board.length/2; i < board.length - 1; i++) {
			if (board[i][d[3]] > 0) list.add(board[i][d[3]]);
		}
		if (list.size() > 0) {
			for (int i = board.length/2; i < board.length - 1; i++) {
				board[i][d[3]] = 0;
			}
			
			for (int i = 0, j = board.length/2; i < list.size(); i++, j++) {
				board[j][d[3]] = list.get(i);
			}
		}
		list.clear();
	}
	
	/**
	 * Centre-packing counterpart of compactRowHalves for columns d[0] and d[1]: the upper part
	 * ends at y = rows / 2 - 1 and the lower part starts at y = rows / 2, so with 8 rows the fruit
	 * meet at y 3 and 4.
	 */
	private void compactRowHalvesMirror(int[] d) {
		List<Integer> list = new ArrayList<Integer>();
		
		for (int i = 1; i < rows/2; i++) {
			if (board[d[0]][i] > 0) list.add(board[d[0]][i]);
		}
		
		if (list.size() > 0) {
			for (int i = 1; i < rows/2; i++) {
				board[d[0]][i] = 0;
			}
			
			for (int i = rows/2 - 1, j =  list.size() - 1; j >= 0; i--, j--) {
				board[d[0]][i] = list.get(j);
			}
		}
		
		list.clear();
		
		for (int i = rows/2; i < rows - 1; i++) {
			if (board[d[0]][i] > 0) list.add(board[d[0]][i]);
		}
		
		if (list.size() > 0) {
			for (int i = rows/2; i < rows - 1; i++) {
				board[d[0]][i] = 0;
			}
			
			for (int i = rows/2, j =  0; j < list.size(); i++, j++) {
				board[d[0]][i] = list.get(j);
			}
		}
		
		list.clear();
		
		for (int i = 1; i < rows/2; i++) {
			if (board[d[1]][i] > 0) list.add(board[d[1]][i]);
		}
		
		if (list.size() > 0) {
			for (int i = 1; i < rows/2; i++) {
				board[d[1]][i] = 0;
			}
			
			for (int i = rows/2 - 1, j =  list.size() - 1; j >= 0; i--, j--) {
				board[d[1]][i] = list.get(j);
			}
		}
		
		list.clear();
		
		for (int i = rows/2; i < rows - 1; i++) {
			if (board[d[1]][i] > 0) list.add(board[d[1]][i]);
		}
		
		if (list.size() > 0) {
			for (int i = rows/2; i < rows - 1; i++) {
				board[d[1]][i] = 0;
			}
			
			for (int i = rows/2, j =  0; j < list.size(); i++, j++) {
				board[d[1]][i] = list.get(j);
			}
		}
	}
	
	// Shifts the remaining fruit in the rows/columns of the removed pair, depending on the phase.
	private void applyPhase(int[] d) {
		// Phase 2 gives remainder 1 and packs the end cells' rows to the left; phase 11 gives the
		// same rule. A remainder of 0 matches no branch, so the board stays as the removal left
		// it.
		if ((phase - 1) % 9 == 1) {
			compactColumnLow(d);
		}
		else if ((phase - 1) % 9 == 2) {
			compactColumnHigh(d);
		}
		else if ((phase - 1) % 9 == 3) {
			compactRowLow(d);
		}
		else if ((phase - 1) % 9 == 4) {
			compactRowHigh(d);
		}
		else if ((phase - 1) % 9 == 5) {
			compactColumnHalves(d);
		}
		else if ((phase - 1) % 9 == 6) {
			compactRowHalves(d);
		}
		else if ((phase - 1) % 9 == 7) {
			compactColumnHalvesMirror(d);
		}
		else if ((phase - 1) % 9 == 8) {
			compactRowHalvesMirror(d);
		}
	}
	
	/**
	 * Draws the drawable into a fresh square bitmap of the current cellSize and stores it at slot
	 * i, replacing any earlier bitmap there; i must be below fruitCount.
	 */
	public void loadFruit(int i, Drawable d) {
		Bitmap b = Bitmap.createBitmap(cellSize, cellSize, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		d.setBounds(0, 0, cellSize, cellSize);
		d.draw(c);
		fruitBitmaps[i] = b;
	}
	
	/**
	 * Only stores the route and requests a redraw; removing the pair happens inside the next
	 * onDraw.
	 */
	public void setPath(Point[] path) {
		this.path = path;
		invalidate();
	}
	
	/**
	 * Takes effect only on the first call, returning true then and false afterwards. The counts
	 * add two border cells to what fits, cap at 14 columns and 8 rows, and drop an odd count below
	 * the cap by one: width 480 gives 480 / 50 + 2 = 11, reduced to 10. Both grids are
	 * reallocated, so any earlier board contents are discarded.
	 */
	public boolean resize(int width, int height) {
		boolean changed = false;
		if (!sized) {
			cellSize = 50;
			
			columns = width / cellSize + 2;
			rows = height / cellSize + 2;
			
			if (columns >= 14) columns = 14;
			else {
				if (columns % 2 != 0) columns--;
			}
			if (rows > 8) rows = 8;
			else {
				if (rows % 2 != 0) rows--;
			}
			
			board = new int[columns][rows];
			backBoard = new int[columns][rows];
			
			sized = true;
			changed = true;
		}
		
		return changed;
	}
	
	/**
	 * Returns the top-left pixel of cell (x, y) shifted by -25 and -45, so cell (1, 1) starts at
	 * (25, 5) and cells at index 0 start off-screen.
	 */
	public Point cellToPixel(int x, int y) {
		return new Point(x*cellSize - 25, y*cellSize - 45);
	}
	
	/**
	 * Inverse of cellToPixel with integer division: pixel (100, 60) gives (125 / 50, 105 / 50) =
	 * (2, 2). A result past the last column or row falls back to border cell (0, 0); only the
	 * upper bounds are checked.
	 */
	public Point pixelToCell(int x, int y) {
		int x2 = (x + 25)/cellSize;
		int y2 = (y + 45)/cellSize;
		if (x2 < columns && y2 < rows) return new Point(x2, y2);
		else return new Point(0, 0);
	}
	
	@Override
	protected void onDraw(Canvas c) {
		
		// A path of fewer than two points draws nothing and stays stored.
		if (path != null) {
			if (path.length >= 2) {
				int[] d;
				// Each segment joins cell centres, found by adding half a cell to the top-left
				// pixel; the fruit are drawn afterwards, so their bitmaps paint over the lines.
				for (int i = 0; i < path.length - 1; i++) {
					Paint p = new Paint();
					p.setColor(Color.GREEN);
					p.setStyle(Style.STROKE);
					p.setStrokeWidth(3);
					Point p1 = cellToPixel(path[i].x, path[i].y);
					Point p2 = cellToPixel(path[i + 1].x, path[i + 1].y);
					c.drawLine(p1.x + cellSize/2, p1.y + cellSize/2, p2.x + cellSize/2, p2.y + cellSize/2, p);
				}
				
				// d carries the end cells as first x, last x, first y, last y, the layout every
				// compaction helper reads. Clearing both ends first lets the helpers' scans skip
				// them as gaps.
				d = new int[4];
				Point p1 = path[0];
				board[p1.x][p1.y] = 0;
				d[0] = p1.x;
				d[2] = p1.y;
				
				Point p2 = path[path.length - 1];
				d[1] = p2.x;
				d[3] = p2.y;
				
				board[p2.x][p2.y] = 0;
				selected.clear();
				// Nulling the path makes the removal run once; the route drawn in this frame stays
				// visible until the next redraw.
				path = null;
				applyPhase(d);
			}
		}
		
		// Runs after the compaction above, so this frame already shows the shifted board.
		for (int i = 0; i < board.length; i++) {
			for (int j = 0; j < board[i].length; j++) {
				if (board[i][j] > 0) {
					Point p = cellToPixel(i, j);
					c.drawBitmap(fruitBitmaps[board[i][j]], p.x, p.y, null);
				}
			}
		}
		
		for (Point p1: selected) {
			Paint p = new Paint();
			p.setStrokeWidth(4);
			p.setColor(Color.WHITE);
			p.setStyle(Style.FILL_AND_STROKE);
			Point p2 = cellToPixel(p1.x, p1.y);
			if (board[p1.x][p1.y] >= 1) {
				c.drawBitmap(fruitBitmaps[board[p1.x][p1.y]], null, new Rect(p2.x - 2, p2.y - 2, p2.x + cellSize + 2, p2.y + cellSize + 2), null);
				c.drawLine(p2.x - 3, p2.y - 4, p2.x + cellSize + 4, p2.y - 4, p);
				c.drawLine(p2.x - 4, p2.y - 4, p2.x - 4, p2.y + cellSize + 4, p);
				c.drawLine(p2.x + cellSize + 4, p2.y - 4, p2.x + cellSize + 4, p2.y+ cellSize + 4, p);
				c.drawLine(p2.x - 4, p2.y + 4 + cellSize, p2.x + cellSize + 4, p2.y + cellSize + 4, p);
			}
		}
	}
}
