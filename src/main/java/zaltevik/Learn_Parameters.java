/*
 * Lists the learnable choices, five formation values first and then three velocity values, and
 * converts them to and from plain doubles; the random pickers share one Mersenne Twister seeded
 * with the current time.
 */
package zaltevik;

import cern.jet.random.engine.MersenneTwister;

import java.util.Date;

public enum Learn_Parameters {
	
	_01,_03,_05,_07,_09,
	_180,_90,_45;

	public static final MersenneTwister RANDOM = new MersenneTwister(new Date());;


	/**
	 * Devuelve el idClase de aprendizaje dada una velocidad real. 
	 */
	public static Learn_Parameters parse(double current_speed){
		// Truncates: 0.5 gives 5 and _05, while 0.29 gives 2 and falls to _09; only keys 1, 3, 5,
		// 7 and 9 reach their own constant.
		int key= (int)(current_speed*10.0);
		
		
		switch(key)//Discretizacion de los valores posibles.
		{
		case 1:
			return _01;
		case 3:
			return _03;
		case 5:
			return _05;
		case 7:
			return _07;
		case 9:
			return _09;
		default:
			return _09;
		}
	}
	
	public static Learn_Parameters parseVelocity(double key){
		// Rounding down maps [0,1) to _90 and negatives to _45.
		switch((int)Math.floor(key))
		{
		case 0:
			return _90;
		case 1:
			return _180;
		default:
			return _45;
		}
	}

	public static double toDouble(Learn_Parameters id){
		switch(id)
		{
		case _01:
			return 0.1;
		case _03:
			return 0.3;
		case _05:
			return 0.5;
		case _07:
			return 0.7;
		case _09:
			return 0.9;
			
		case _180:
			return 1;
		case _90:
			return 0;
		case _45:
			return -0.5;
		default:
			return 0;
		}
	}
	
	public static Learn_Parameters returnRandomFormation(){
		// Draws ordinals 0-4; rounding gives the two end formations half the chance of the middle
		// three.
		int index= (int)Math.round(RANDOM.nextDouble()*4);
		return values()[index];
	}	
	
	public static Learn_Parameters returnRandomVelocity(){
		// Draws ordinals 5-7: _90 comes up half the time, _180 and _45 a quarter each.
		int index= (int)(5+ Math.round(RANDOM.nextDouble()*2));
		return values()[index];
	}	
	


}
