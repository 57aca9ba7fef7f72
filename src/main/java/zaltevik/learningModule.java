/*
 * Learns which formation and velocity to pick in each discretized game situation. A class-wide
 * table, loaded once from a serialized file, maps each modeloEstadistico to one Casos per
 * Learn_Parameters constant. Each instance builds the current situation through computes_average
 * and keeps the last 100 situations with the choices made in each; reset shifts that history.
 * updateData spreads one feedback value over every remembered situation, and the getBetter methods
 * pick a choice for the current situation by relevance-weighted roulette.
 */
package zaltevik;

import EDU.gatech.cc.is.abstractrobot.SocSmall;
import EDU.gatech.cc.is.util.Vec2;

import cern.jet.random.engine.MersenneTwister;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

public class learningModule implements Serializable{
	
	private static final MersenneTwister twister = new MersenneTwister(new Date());
	/**
	 * Shared by every instance; it is set only by initialize while still null, or by setData.
	 */
	private static Hashtable<modeloEstadistico,Vector<Casos>> data = null;
	private Vector<Learn_Parameters> velocity= new Vector<Learn_Parameters>(); //Indica la velocidad con la que ha decidido
	private Vector<Learn_Parameters> formation= new Vector<Learn_Parameters>(); //Indica la formacion elegida
	
	private modeloEstadistico new_model= new modeloEstadistico();
	/**
	 * Slot i pairs with velocity.get(i) and formation.get(i).
	 */
	private modeloEstadistico[] old_model= new modeloEstadistico[100];
	private int mod;
	private static File config_file;


	public void initialize(SocSmall abstract_robot,File file) {
		// config_file is static and must be set here before read_configuration or
		// write_configuration runs.
		learningModule.config_file=file;
		
		new_model.reset();
		
		// fill stores one object in all 100 slots, so the loop resets that same model; reset later
		// replaces the slots with separate copies one at a time.
		Arrays.fill(old_model, new modeloEstadistico());
		for (int i = 0; i < old_model.length; i++) {
			old_model[i].reset();
			// Seeds 100 random choices so every history slot has a velocity and a formation to
			// credit.
			velocity.add(Learn_Parameters.returnRandomVelocity());
			formation.add(Learn_Parameters.returnRandomFormation());
		}
		// The table is loaded only once; on failure the message is shown on the robot and learning
		// starts from an empty table.
		if(data==null)
			try {
				data=read_configuration();
			} catch (Exception e) {
				System.out.println("Error al leer fichero de configuración");
				e.printStackTrace();
				abstract_robot.setDisplayString(e.getMessage());
				
				data=new Hashtable<modeloEstadistico, Vector<Casos>>();
			}
	}

	public void computes_average(Vec2[] oponents, Vec2 ball, Vec2 goal) {
		new_model.updateData(oponents,ball,goal);
	}

	/**
	 * Desplaza el historial: descarta el modelo mas antiguo y guarda el actual.
	 */
	public void reset() {
		// Shifts the history left by one, so it keeps 100 slots; the stored copy does not follow
		// later changes to new_model.
		Vector<modeloEstadistico> list = new Vector<modeloEstadistico>(Arrays.asList(old_model));
		list.remove(0);
		list.add(new modeloEstadistico(new_model));
		old_model = list.toArray(new modeloEstadistico[0]);
		new_model = new modeloEstadistico();
		new_model.reset();
		// The choice lists also lose their head; they stay aligned with old_model only if
		// setVelocity and setFormation each run once between resets.
		velocity.remove(0);
		formation.remove(0);
	}
	
	/**
	 * Actualiza los casos para todas las situaciones generadas hasta ese momento
	 * @param feedback
	 */
	public void updateData(double feedback){
		
		for (int i = 0; i < old_model.length; i++) {
			
			modeloEstadistico key= new modeloEstadistico(old_model[i]);
			Vector<Casos> value = data.get(key);
			value=initializeCasos(key, value);
			// Each case gets two updates per slot: if slot i chose _90 and _05, each of those two
			// gets one active and one inactive update, and the other six cases get two inactive
			// ones.
			updateCaso(feedback, value, velocity.get(i));
			updateCaso(feedback, value, formation.get(i));
		}
	}

	private Vector<Casos> initializeCasos(modeloEstadistico key,
			Vector<Casos> value) {
		// An unseen situation gets one case per constant, all scores 1, stored in data under a copy of
		// the key, so later changes to new_model cannot move it.
		if(value==null)
		{
			value= new Vector<Casos>();
			
			for (int j=0;j<Learn_Parameters.values().length;j++)
			{
				//Todos son inicializados con relevancia 1 (1,1,1,1): Todos es la misma
				Casos caso=new Casos(1,Learn_Parameters.values()[j]);
				value.add(caso);
			}
			//add all casos with same feedback (1,1,1,1).
			data.put(new modeloEstadistico(key), value);
			return value;
		}else
			return value;
	}

	private void updateCaso(double feedback, Vector<Casos> value,
			Learn_Parameters id) {
		for (int i=0;i<value.size();i++)
		{
			Casos caso = value.get(i);
			if(caso.getId()==id)
				caso.updateFeedbackActive(feedback);
			else
				caso.updateFeedbackInactive(feedback);
		}
	}
	
	

	/**
	 * @return the velocity
	 */
	public Learn_Parameters getKick() {
		return velocity.lastElement();
	}

	/**
	 * @param current_speed the velocity to set
	 */
	public void setVelocity(Learn_Parameters current_speed) {
		velocity.add( current_speed);
	}
	
 
	/**
	 * @return the formation
	 */
	public Learn_Parameters getFormation() {
		return formation.lastElement();
	}

	/**
	 * @param formation the formation to set
	 */
	public void setFormation(Learn_Parameters formation) {
		this.formation.add( formation);
	}

	public double getBetterVelocity() {
		// Looks up the situation still being accumulated; an unseen one is added with neutral
		// cases.
		Vector<Casos> casos = data.get(new_model);
		double minimo=Double.POSITIVE_INFINITY;
		
		int index=-1;
		Learn_Parameters id;
		Vector<Casos> posibles = new Vector<Casos>();
		casos=initializeCasos(new_model, casos);
			for(int i=0;i<casos.size();i++)
				if(casos.get(i).getId().ordinal()>4)
				{
					posibles.add(casos.get(i));
					if(casos.get(i).getRelevance()<minimo)
						minimo=casos.get(i).getRelevance();
				}
		
		index=eligeOpcion(minimo, posibles);
		
		
		// -1 comes back when the roulette finds no slot, for example when all weights are zero; a
		// random velocity is used then.
		if(index==-1)
			id =Learn_Parameters.returnRandomVelocity();
		else 
			id = posibles.get(index).getId();
		
		return Learn_Parameters.toDouble(id);	
	}

	private int eligeOpcion(double normalizar, Vector<Casos> posibles) {
		double sumatory=0;
		// Raises all relevances by the magnitude of the lowest one, only when it is negative, so
		// the lowest gets zero weight. Relevances 0.4, -0.2 and 0 give weights 0.6, 0 and 0.2,
		// cumulative 0.75, 0.75, 1.0. Equal relevances that are not positive give a sum of 0, NaN
		// entries and a result of -1.
		if(normalizar>0)
			normalizar=0;
		
		double aptitudes[]= new double[posibles.size()];
		for(int i=0;i<posibles.size();i++)
		{
			aptitudes[i]=posibles.get(i).getRelevance()+Math.abs(normalizar);
			sumatory+=aptitudes[i];
		}
		
		double probabilidades[]= new double[posibles.size()];
		double acumulada = 0;
		for(int i=0;i<posibles.size();i++)
		{
			double probabilidad=  aptitudes[i]/sumatory ;
			acumulada += probabilidad; 
			probabilidades[i]=acumulada;
		}
		
		return resupuesta_random(probabilidades);
	}

	/**
	 * Dada un array de probabilidades acumuladas, elige al azar que casilla elegir.
	 * @param probabilidades
	 * @return
	 */
	public static int resupuesta_random(double[] probabilidades) {
		
		//Probabilidades acumuladas---->Random acumulado.
		
		double random=twister.nextDouble();
		// Returns the first index whose cumulative value exceeds the draw; with NaN values, or a
		// last value rounded below the draw, it returns -1.
		for(int i=0;i<probabilidades.length;i++)
		{
			if(random<probabilidades[i])
				return i;//el primero que sobrepase el valor
		}
		
		
		return -1;
	}

	public double getBetterFormation() {
		
		Vector<Casos> casos = data.get(new_model);
		double minimo=Double.POSITIVE_INFINITY;
		
		int index=-1;
		Learn_Parameters id;
		Vector<Casos> posibles = new Vector<Casos>();
		casos=initializeCasos(new_model, casos);
			for(int i=0;i<casos.size();i++)
				if(casos.get(i).getId().ordinal()<5)
				{
					posibles.add(casos.get(i));
					if(casos.get(i).getRelevance()<minimo)
						minimo=casos.get(i).getRelevance();
				}
		
		index=eligeOpcion(minimo, posibles);
		
		
		if(index==-1)
			id =Learn_Parameters.returnRandomFormation();
		else 
			id = posibles.get(index).getId();
		
		return Learn_Parameters.toDouble(id);	
	}

	/**
	 * @return the data
	 */
	@SuppressWarnings("unchecked")
	public static Hashtable<modeloEstadistico, Vector<Casos>> read_configuration() throws IOException, ClassNotFoundException{

		// Reads back the whole table in one object; the streams close on exit and errors go to the
		// caller.
		try (FileInputStream fis = new FileInputStream(config_file);//REad file
				ObjectInputStream objIn =new ObjectInputStream(fis)) {
			return (Hashtable<modeloEstadistico, Vector<Casos>>) objIn.readObject();
		}
	}

	public static boolean write_configuration(Object object) throws IOException {
		
		// Overwrites the file with one serialized object; returns false without writing when the
		// file can't be written.
		if (!config_file.exists())
			config_file.createNewFile();

		if (config_file.canWrite()) {
			FileOutputStream fos = new FileOutputStream(config_file);

			ObjectOutputStream objOut = new ObjectOutputStream(fos);
			objOut.writeObject( object  );
			objOut.close();
			return true;
		}else
			return false;
	}

	public Hashtable<modeloEstadistico, Vector<Casos>> getData(){
		return data;
	}
	/**
	 * Replaces the table for all instances, since data is static.
	 */
	public void setData(Hashtable<modeloEstadistico, Vector<Casos>> data) {
		learningModule.data = data;
	}


}
