/*
 * Describes a game situation as six integer-valued numbers used as a hash key: equals and hashCode
 * use only those numbers, while the per-value sample counts are kept but ignored when comparing.
 */
package zaltevik;

import EDU.gatech.cc.is.util.Vec2;

import java.io.Serializable;
import java.util.Arrays;

public class modeloEstadistico implements Serializable {

	private static final double PRECISION = 10;
	private double data[];
	private int[] muestras;

	/**
	 * Copies both arrays element by element, so a stored key doesn't change with the model it was
	 * taken from.
	 */
	public modeloEstadistico(modeloEstadistico modelo) {
		data = new double[6];
		muestras = new int[6];
		for (int i = 0; i < data.length; i++) {
			data[i]=modelo.data[i];
			muestras[i]=modelo.muestras[i];
		}
		
	}
	public modeloEstadistico() {
		data = new double[6];
		muestras = new int[6];
	}

	public void reset() {
		Arrays.fill(data, 0);
		Arrays.fill(muestras, 0);
	}

	/**
	 * Discretiza la situacion a partir de los oponentes, la bola y la porteria.
	 * 
	 * @param oponents
	 * @param ball
	 * @param goal
	 */
	public void updateData(Vec2[] oponents, Vec2 ball, Vec2 goal) {

		// He de calcular el punto sobre el cual he de mirar al oponente.
		Vec2 average = new Vec2(0, 0);
		// Sums the opponent vectors without dividing, then subtracts the sum from the goal.
		for (int i = 0; i < oponents.length; i++) {
			average.add(oponents[i]);
		}

		Vec2 aux = new Vec2(goal);
		aux.sub(average);
		// PRECISION/10 is 1, so each value is the coordinate truncated toward zero; goal minus
		// ball of (2.2,-0.5) stores 2 and 0.
		data[0] = (int)(aux.x * PRECISION/10);
		data[1] = (int)(aux.y * PRECISION/10);
		muestras[0]++;
		muestras[1]++;
		aux = new Vec2(goal);
		aux.sub(ball);
		data[2] = (int)(aux.x * PRECISION/10);
		data[3] = (int)(aux.y * PRECISION/10);
		muestras[2]++;
		muestras[3]++;
		data[4] = (int)(goal.x * PRECISION/10);
		data[5] = (int)(goal.y * PRECISION/10);
		muestras[4]++;
		muestras[5]++;
	}

	private void computeData(Vec2 ball, int i) {
		data[i] = ball.octant();
		muestras[i]++;
	}

	@Override
	public boolean equals(Object obj) {
		if(obj instanceof modeloEstadistico)
			return Arrays.equals(this.data, ((modeloEstadistico)obj).data);
		return false;
	}
	@Override
	public int hashCode() {
		return Arrays.hashCode(data);
	}
}
