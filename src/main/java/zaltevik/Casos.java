/*
 * Keeps four decaying feedback scores for one Learn_Parameters choice in one situation: a positive
 * and a negative score for rounds when the choice was used, and the same pair for rounds when it
 * was not. Each update decays the score it touches by count/(count+1), adds the feedback magnitude
 * and advances one counter shared by all four scores; getRelevance turns the four scores into a
 * correlation-based relevance.
 */
package zaltevik;

import java.io.Serializable;
import java.util.Arrays;

public class Casos implements Serializable{
	private double positive_feedback_active,  //Expectativas positivas cuando se ha utilizado
	negative_feedback_active,  //Expectativas negativas
	positive_feedback_inactive, //Expectativas positivas cuando no se ha utilizado
	negative_feedback_inactive; //Expectativas negativas
	private int feedback_count; //Numero de expectativas aportadas;
	private Learn_Parameters id;

	public Casos(double feedback,Learn_Parameters id) 
	{
		positive_feedback_active= feedback;
		negative_feedback_active= feedback;
		positive_feedback_inactive= feedback;
		negative_feedback_inactive= feedback;
		feedback_count=1;
		this.id=id;
	}
	
	public void updateFeedbackActive (double feddback)
	{
		// With count 1, N is 0.5, so a score of 1 fed 2 becomes 1*0.5+2 = 2.5; older feedback
		// weighs less as the count grows.
		double N = feedback_count/(feedback_count+1.0);
		
		// Zero feedback takes the negative branch and only decays the negative score.
		if(feddback> 0)
			positive_feedback_active=(positive_feedback_active*N + feddback)% Double.MAX_VALUE;
		else 
			negative_feedback_active=(negative_feedback_active*N - feddback)% Double.MAX_VALUE;
		updateFeedBackCount();
		
	}
	/**
	 * Aumenta el contador de iteraciones y reduce los valores si es necesario.
	 */
	private void updateFeedBackCount() {
		feedback_count++;
		// Near the int limit all four scores are lowered by the magnitude of the smallest one and
		// the count restarts at 1, so N drops back to 0.5.
		if(feedback_count==Integer.MAX_VALUE-1)
		{
			double minimos[] = {positive_feedback_active,positive_feedback_inactive,negative_feedback_active,negative_feedback_inactive};
			Arrays.sort(minimos);
			
			double minimo= minimos[0];

			positive_feedback_active = positive_feedback_active - Math.abs(minimo);
			negative_feedback_active = negative_feedback_active - Math.abs(minimo);
			positive_feedback_inactive = positive_feedback_inactive - Math.abs(minimo);
			negative_feedback_inactive = negative_feedback_inactive - Math.abs(minimo);
			
			feedback_count=1;
		}
		
	}
	public void updateFeedbackInactive (double feddback)
	{
		double N = feedback_count/(feedback_count+1.0);
		
		if(feddback> 0)
			positive_feedback_inactive=(positive_feedback_inactive*N + feddback)% Double.MAX_VALUE;
		else 
			negative_feedback_inactive=(negative_feedback_inactive*N - feddback)% Double.MAX_VALUE;

		updateFeedBackCount();
	}
	
	public double getRelevance() {
		//Coeficiente de correlacion

		double j=positive_feedback_active;
		double m=negative_feedback_inactive;
		double k=positive_feedback_inactive;
		double l=negative_feedback_active;
		
		// Phi coefficient of the 2x2 table of used/unused against positive/negative; the negative
		// term is its exact opposite, so the result is twice it. All scores at 1 give 0; j=2 with
		// the others at 1 gives 1/sqrt(36)=1/6 and a result of 1/3. A zero factor under the root
		// gives NaN or an infinity.
		double correlation_positive = (j*m-k*l)/Math.sqrt((m+l)*(m+k)*(j+k)*(j+l));
		double correlation_negative = (l*k-j*m)/Math.sqrt((m+l)*(m+k)*(j+k)*(j+l));
		
		//Dif
		return correlation_positive - correlation_negative;
	}

	public Learn_Parameters getId() {
		return id;
	}

	public void setId(Learn_Parameters id) {
		this.id = id;
	}

	@Override
	public boolean equals(Object o) {
		// Matches a Casos holding the very same id constant, or that constant itself.
		if(o instanceof Casos)
		{
			Casos caso=(Casos)o;
			if(caso.id==this.id)
				return true;
			else
				return false;
		}else if(o instanceof Learn_Parameters)
		{
			Learn_Parameters p=(Learn_Parameters)o;
			if(p==this.id)
				return true;
			else
				return false;
		}
		else 
			return false;
	}
}
